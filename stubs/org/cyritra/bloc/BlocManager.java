// Stand-in for the Bloc community SDK (outside code; its server is not rebuilt). It keeps the user
// values and records them on upload; entrances and red dots are off until a test turns them on, as
// the server would, and a pushed red dot reaches the event callback.
package org.cyritra.bloc;

import android.app.Activity;
import android.content.Context;

import org.cyritra.bloc.interfaces.OnFloatListener;
import org.cyritra.bloc.interfaces.OnNotifyCloseGameVoiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlocManager {
    private static final BlocConfig config = new BlocConfig();
    private static final UserAttrs userBase = new UserAttrs();
    private static final UserAttrs userData = new UserAttrs();
    private static final UserAttrs userExt = new UserAttrs();
    private static Map<String, Object> uploaded;
    private static ISDKCallBack callback;
    private static OnFloatListener floatListener;
    private static final List<OnNotifyCloseGameVoiceListener> voiceListeners = new ArrayList<>();
    private static final Set<String> entrances = new HashSet<>();
    private static final Set<String> redPots = new HashSet<>();
    private static final Set<String> floatViews = new HashSet<>();
    private static final List<String> opened = new ArrayList<>();

    public static BlocConfig getBlocConfig() {
        return config;
    }

    public static UserAttrs userBase(Context context) {
        return userBase;
    }

    public static UserAttrs userData(Context context) {
        return userData;
    }

    public static UserAttrs userExt(Context context) {
        return userExt;
    }

    public static void uploadGameRoleAttr(Context context) {
        uploaded = new HashMap<>(userBase.getValues());
        uploaded.putAll(userData.getValues());
        uploaded.putAll(userExt.getValues());
    }

    public static void setSDKEventCallback(ISDKCallBack sdkCallBack) {
        callback = sdkCallBack;
    }

    public static void setOnFloatListener(OnFloatListener listener) {
        floatListener = listener;
    }

    public static void registerCloseGameVoiceListener(OnNotifyCloseGameVoiceListener listener) {
        voiceListeners.add(listener);
    }

    public static void unRegisterCloseGameVoiceListener(OnNotifyCloseGameVoiceListener listener) {
        voiceListeners.remove(listener);
    }

    public static boolean isShowRedPot(Context context, String key) {
        return redPots.contains(key);
    }

    public static boolean isShowEntrance(Context context, String entrance) {
        return entrances.contains(entrance);
    }

    public static void showFloatView(Activity activity, String enter) {
        if (floatListener == null || floatListener.onFloatShow(enter)) {
            floatViews.add(enter);
        }
    }

    public static void hideFloatView(Activity activity, String enter) {
        floatViews.remove(enter);
    }

    public static void showEntranceMatch(Activity activity) {
        opened.add("match");
    }

    public static void showEntranceTactic(Activity activity) {
        opened.add("tactic");
    }

    public static void showEntranceSpread(Activity activity) {
        opened.add("spread");
    }

    public static void showEntrance(Activity activity, String entrance, String page) {
        opened.add(entrance + ":" + page);
    }

    // What a test does in the server's place, and what it reads back.

    public static void setEntrance(String entrance, boolean on) {
        if (on) {
            entrances.add(entrance);
        } else {
            entrances.remove(entrance);
        }
    }

    public static void pushRedPot(String key) {
        redPots.add(key);
        if (callback != null) {
            callback.onReceiveMessage(key);
        }
    }

    public static ISDKCallBack getSDKEventCallback() {
        return callback;
    }

    public static List<OnNotifyCloseGameVoiceListener> getVoiceListeners() {
        return voiceListeners;
    }

    public static Map<String, Object> getUploaded() {
        return uploaded;
    }

    public static Set<String> getFloatViews() {
        return floatViews;
    }

    public static List<String> getOpened() {
        return opened;
    }
}
