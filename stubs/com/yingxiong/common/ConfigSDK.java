// Stand-in for the data-reporting SDK's config (outside code): the per-install device id, "" before init.
package com.yingxiong.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ConfigSDK {
    private static final ConfigSDK instance = new ConfigSDK();
    private String deviceId = "";

    public static ConfigSDK instance() {
        return instance;
    }

    public void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("record_sdk", Context.MODE_PRIVATE);
        deviceId = sp.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("device_id", deviceId).commit();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }
}
