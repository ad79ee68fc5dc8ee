// Stand-in for Samsung's game service helper (outside code; the device service is not rebuilt). The
// service is one per device: binding answers on the main thread, game info is kept while bound, and a
// test can send the service's callback.
package com.samsung.android.game.gamelib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GameServiceHelper {
    private static boolean bound;
    private static Listener listener;
    private static String lastGameInfo;
    private BindListener bindListener;

    public void registerBindListener(BindListener listener) {
        bindListener = listener;
    }

    public void bind(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            bound = true;
            if (bindListener != null) {
                bindListener.bindCallBack();
            }
        });
    }

    public void unbind() {
        bound = false;
    }

    public boolean init() {
        return true;
    }

    public boolean registerListener(Listener listener) {
        GameServiceHelper.listener = listener;
        return true;
    }

    public boolean transferGameInfo(String json) {
        if (!bound) {
            return false;
        }
        lastGameInfo = json;
        return true;
    }

    /** What the device service sends. */
    public static void sendSystemCallBack(int messageId) {
        if (listener != null) {
            listener.systemCallBack(messageId);
        }
    }

    public static boolean isBound() {
        return bound;
    }

    public static String getLastGameInfo() {
        return lastGameInfo;
    }

    public interface BindListener {
        void bindCallBack();
    }

    public interface Listener {
        void systemCallBack(int messageId);
    }
}
