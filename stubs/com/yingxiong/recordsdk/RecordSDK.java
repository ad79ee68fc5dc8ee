// Stand-in for the data-reporting SDK (outside code): init answers its listeners with the channel
// fields it got; the last record, ad json and permission result are kept.
package com.yingxiong.recordsdk;

import android.app.Activity;

import com.yingxiong.bean.ServerBean;
import com.yingxiong.common.ConfigSDK;

import java.util.HashMap;
import java.util.Map;

public class RecordSDK {
    private static final RecordSDK instance = new RecordSDK();
    private OnInitListener initListener;
    private OnServerBeanListener serverBeanListener;
    private Map<String, String> lastRecord;
    private String adsJson;
    private boolean resumed;
    private int lastPermissionRequest;

    public static RecordSDK getInstance() {
        return instance;
    }

    public void setOnInitListener(OnInitListener listener) {
        initListener = listener;
    }

    public void setOnServerBeanListener(OnServerBeanListener listener) {
        serverBeanListener = listener;
    }

    public void init(Activity activity, String channelName, String channelId, String appChannelId) {
        ConfigSDK.instance().init(activity);
        if (initListener != null) {
            initListener.onSuccess();
        }
        if (serverBeanListener != null) {
            serverBeanListener.onChange(new ServerBean(channelName, channelId, appChannelId, ConfigSDK.instance().getDeviceId()));
        }
    }

    public void toRecordAction(Map<String, String> values) {
        lastRecord = new HashMap<>(values);
    }

    public void updataAdsJson(String json) {
        adsJson = json;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onRequestPermissionsResult(int requestCode) {
        lastPermissionRequest = requestCode;
    }

    public Map<String, String> getLastRecord() {
        return lastRecord;
    }

    public String getAdsJson() {
        return adsJson;
    }

    public boolean isResumed() {
        return resumed;
    }

    public int getLastPermissionRequest() {
        return lastPermissionRequest;
    }

    public interface OnInitListener {
        void onSuccess();

        void onFail(String err);
    }

    public interface OnServerBeanListener {
        void onChange(ServerBean serverBean);
    }
}
