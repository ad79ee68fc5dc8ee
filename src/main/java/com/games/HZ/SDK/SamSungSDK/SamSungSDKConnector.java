/*
 * Connects a Unity game to Samsung's gamelib GameServiceHelper through a chain of steps: Init
 * stores the activity and context and starts a bind, the bind callback runs SDKInit, and a
 * successful init runs SDKRegister, which installs the listener that forwards system message ids
 * to Unity. The Update methods each send a one-key JSON object through transferGameInfo, using the
 * keys "1", "2", "3" and "11" for version, scene id, fps and player id. All state is static and
 * shared. Every public method except Init and SDKBind first checks that the helper exists, and
 * only logs when it does not.
 */
package com.games.HZ.SDK.SamSungSDK;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.samsung.android.game.gamelib.GameServiceHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SamSungSDKConnector {

    private  static  final  String TAG = "SamSungSDK";
    private static Context  mContext;
    private static Activity mActivity;
    private static GameServiceHelper mGameServiceHelper;
    private static BindListener mBindListener;
    private static SceneSDKListener  mListener;
    /**
     * Reset to false at the start of each SDKBind and set true only when the bind callback
     * arrives.
     */
    private static boolean isBindSuccess = false;

    public static void Init(Activity activity,Context context){
        mActivity = activity;
        mContext = context;
        SDKBind();
    }

    //SDKBind
    public static void  SDKBind() {
        // The helper and bind listener are created once, so the listener is registered only on the
        // first call and later calls just bind again.
        if (mGameServiceHelper == null) {
            mGameServiceHelper = new GameServiceHelper();
            mBindListener = new BindListener();
            mGameServiceHelper.registerBindListener(mBindListener);
        }
        isBindSuccess = false;
        // bind can throw SecurityException; it is caught and logged, so Init still returns
        // normally and isBindSuccess stays false.
        try {
            mGameServiceHelper.bind(mContext);
        } catch (SecurityException e) {
            Log.d(TAG, "gamelib bind error");
        }
    }


    private static class BindListener implements GameServiceHelper.BindListener  {
        public BindListener() {
            super();
        }

        /**
         * The chain continues from here rather than from Init, so SDKInit runs only after a bind
         * has been reported.
         */
        @Override
        public void bindCallBack() {
            Log.i(TAG, "gamelib bind success");
            isBindSuccess = true;
            SamSungSDKConnector.SDKInit();
        }
    }


    //SDKInit
    public static void SDKInit() {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        // Registration happens only when init returns true; on false only the log records the
        // outcome.
        boolean initResult = mGameServiceHelper.init();
        if(initResult) SamSungSDKConnector.SDKRegister();
        Log.d(TAG, "gamelib init:"+initResult);
    }

    //SDKRegister
    public static void SDKRegister() {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        // Each call creates a new listener and replaces the one held in mListener.
        mListener =  new SceneSDKListener();
        boolean registerResult = mGameServiceHelper.registerListener(mListener);
        Log.d(TAG, "gamelib register:"+registerResult);
    }


    //SDKUnBindHelper
    public static void  SDKUnBind() {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        mGameServiceHelper.unbind();
    }

    // UpdateGameVersion
    public static void  UpdateGameVersion(String sdkVersion) {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        // For example, UpdateGameVersion("1.2.0") sends {"1":"1.2.0"}; if put throws, the trace is
        // printed and "{}" is sent instead.
        JSONObject sendData = new JSONObject();
        try {
            sendData.put("1", sdkVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean sendResult = mGameServiceHelper.transferGameInfo(sendData.toString());
        Log.d(TAG, "gamelib updateGameInfo:"+sendResult);
    }

    // UpdateGameFPS
    public static void  UpdateGameFPS(float fpsVersion) {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        // The float is widened to double; a NaN or infinite value makes put throw JSONException,
        // so "{}" is sent, while 59.5f sends {"3":59.5}.
        JSONObject sendData = new JSONObject();
        try {
            sendData.put("3", fpsVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean sendResult = mGameServiceHelper.transferGameInfo(sendData.toString());
        Log.d(TAG, "gamelib UpdateGameFPS:"+sendResult);
    }

    // UpdateScenceId
    public static void  UpdateGameSceneId(int sceneIdVersion) {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        JSONObject sendData = new JSONObject();
        try {
            sendData.put("2", sceneIdVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean sendResult = mGameServiceHelper.transferGameInfo(sendData.toString());
        Log.d(TAG, "gamelib UpdateGameSceneId:"+sendResult);
    }


    // UpdatePlayer
    public static void  UpdateGamePlayer(int playerId) {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        // For example, player id 42 is sent as {"11":42}.
        JSONObject sendData = new JSONObject();
        try {
            sendData.put("11", playerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean sendResult = mGameServiceHelper.transferGameInfo(sendData.toString());
        Log.d(TAG, "gamelib UpdateGamePlayer:"+sendResult);
    }


    private static class SceneSDKListener implements GameServiceHelper.Listener {
        public SceneSDKListener() {
            super();
        }

        /**
         * Forwards the raw id as a decimal string to the "_GameManager_" object's
         * SamSungSDKCallBack method, so id 5 arrives as "5".
         */
        @Override
        public void systemCallBack(int MessageId) {
            Log.i(TAG, "gamelib systemCallBack. " + MessageId);
            UnityPlayer.UnitySendMessage("_GameManager_", "SamSungSDKCallBack", String.valueOf(MessageId));
        }
    }
}
