// Stand-in for the float-ball SDK (outside code): keeps the values and listeners it is given, so that a
// test can fire them as the float ball would.
package com.ultra.sdk.floating;

import android.app.Activity;

import java.util.Map;

public class FloatingManager {
    private static Map<String, String> params;
    private static ISwitchSubAccountListener switchSubAccountListener;
    private static ISwitchSubAccountListener logoutFloatListener;
    private static IChannelInfoListener channelInfoListener;

    public static void init(Activity activity, Map<String, String> map) {
        params = map;
    }

    public static void setSwitchSubAccountListener(ISwitchSubAccountListener listener) {
        switchSubAccountListener = listener;
    }

    public static void setLogoutFloatListener(ISwitchSubAccountListener listener) {
        logoutFloatListener = listener;
    }

    public static void setChannelInfoListener(IChannelInfoListener listener) {
        channelInfoListener = listener;
    }

    public static Map<String, String> getParams() {
        return params;
    }

    public static ISwitchSubAccountListener getSwitchSubAccountListener() {
        return switchSubAccountListener;
    }

    public static ISwitchSubAccountListener getLogoutFloatListener() {
        return logoutFloatListener;
    }

    public static IChannelInfoListener getChannelInfoListener() {
        return channelInfoListener;
    }
}
