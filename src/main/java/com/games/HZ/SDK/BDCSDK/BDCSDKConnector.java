/*
 * Wraps the RecordSDK analytics library in static calls. Init replaces empty channel values with
 * "0", sets the listeners and starts the SDK with the stored activity. RecordAction then sends
 * event maps built from JSON plus event fields. The lifecycle methods pass pause, resume and
 * permission results straight through. Shared static state holds the cached OAID and the last
 * server bean text, which GetBDCValue returns.
 */
package com.games.HZ.SDK.BDCSDK;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.games.HZ.SDK.SDKConnector;
import com.google.gson.Gson;
import com.yingxiong.bean.ServerBean;
import com.yingxiong.common.ConfigSDK;
import com.yingxiong.recordsdk.RecordSDK;

import java.util.HashMap;
import java.util.Map;

public class BDCSDKConnector {

    private static String oaid;
    private static Activity mActivity;
    private static Context mContext;
    /**
     * Starts as an empty string and is replaced only when the server bean listener gets a non-null
     * bean, so GetBDCValue returns "" until then.
     */
    private static String serverBeanStr = "";


    public static void Init(Activity activity,Context context){
        mActivity = activity;
        mContext = context;
        String channelCode = SDKConnector.GetChannelCode();
        String sdkChannelName = SDKConnector.GetSDKChannelName();
        String appChannelId = SDKConnector.GetAppChannelID();
        // Null or empty channel values become "0", so neither RecordSDK.init nor the logged map
        // gets a blank string; for example, a null channel code is sent as "0".
        if(channelCode == null || channelCode.equals(""))channelCode = "0";
        if(sdkChannelName == null || sdkChannelName.equals(""))sdkChannelName = "0";
        if(appChannelId == null || appChannelId.equals(""))appChannelId = "0";
        CheckOaid();
        // Both listeners are set before init is called, so they are already in place while init
        // runs.
        RecordSDK.getInstance().setOnInitListener(new RecordSDK.OnInitListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String err) {

            }
        });
        RecordSDK.getInstance().setOnServerBeanListener(new RecordSDK.OnServerBeanListener() {
            @Override
            public void onChange(ServerBean serverBean) {
                if(serverBean != null){
                    serverBeanStr = serverBean.toString();
                }
            }
        });
        RecordSDK.getInstance().init(mActivity,sdkChannelName,channelCode,appChannelId);
        // This map is only written to the log and is not passed to RecordSDK.
        Map<String,String> map = new HashMap<>();
        map.put("app_channel_id",appChannelId);
        map.put("channel_id",channelCode);
        map.put("channel_name",sdkChannelName);
        map.put("role_id","0");
        map.put("server_id","0");
        map.put("user_id","0");
        map.put("role_key","0");
        Log.e("========>",map.toString());
    }
    //记录数据
    public static void RecordAction(String recordName,String value,String valueJson){
        CheckOaid();
        Map<String,String> map = GetMapByJsonString(valueJson);
        // The event fields are put after parsing, so they overwrite same-named JSON keys; for
        // example, valueJson {"event_id":"1","lv":"5"} with value "7" and recordName "login" sends
        // {event_id=7, lv=5, event_name=login}.
        map.put("event_id",value);
        map.put("event_name",recordName);
        RecordSDK.getInstance().toRecordAction(map);
        Log.e("========>",map.toString());
    }

    public static void RecordCommonValue(String valueJson){
        Map<String,String> map = GetMapByJsonString(valueJson);
        map.put("app_channel_id",SDKConnector.GetAppChannelID());
        map.put("channel_id",SDKConnector.GetChannelCode());
        map.put("channel_name",SDKConnector.GetSDKChannelName());
    }

    public static void RecordUserInfoAction(String valueJson){

    }

    public static void RecordAdJson(String json){
        RecordSDK.getInstance().updataAdsJson(json);
    }

    /**
     * Always returns a map that can take further puts. If Gson returns null, as it does for empty
     * input, or throws, the empty HashMap created first is returned instead.
     */
    private static Map<String,String> GetMapByJsonString(String jsonStr){
        Map<String,String> map = new HashMap<>();
        try{
            Gson gson = new Gson();
            Map<String,String> parsed = gson.fromJson(jsonStr, map.getClass());
            if(parsed != null){
                map = parsed;
            }
        }catch(Exception e){}
        return map;
    }

    public static String GetDeviceId(){
        String valueString = ConfigSDK.instance().getDeviceId();
        Log.e("BDC GET DEVICE ID========>",valueString);
        return valueString;
    }

    /**
     * Asks SDKConnector for the OAID only while the cache is null or empty, so after the first
     * non-empty result later calls from Init and RecordAction do no lookup.
     */
    static void CheckOaid(){
        if(oaid == null || oaid.isEmpty()){
            oaid = SDKConnector.GetOAIDString();
            if(oaid != null && !oaid.isEmpty()){
                Log.e("BDC GET OAID========>",oaid);
            }
        }
    }

    public static String GetBDCValue(){
        Log.e("BDC GET serverBean========>",serverBeanStr);
        return serverBeanStr;
    }

    public static void onPause(){
        RecordSDK.getInstance().onPause();

    }

    public static void onResume(){
        RecordSDK.getInstance().onResume();
    }

    /**
     * Only requestCode is forwarded; permissions and grantResults are not passed to RecordSDK.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        RecordSDK.getInstance().onRequestPermissionsResult(requestCode);
    }
}
