/*
 * Bridges a Unity game and RedMagicGameKit: the public static methods turn game calls into
 * SendRequest(code, arg1, arg2) calls on the shared kit, and the listener installed in Init routes
 * the kit's replies back to Unity. Each reply becomes a UnitySendMessage to the "_GameManager_"
 * object's RedMagicCallBack method carrying "id|payload", with ids 1 to 4 for the connect result,
 * system info, current frame rate and available frame rates. GameVibrator drives the device
 * vibrator directly, but only while the kit reports itself enabled.
 */
package com.games.HZ.SDK.RedMagicSDK;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.nubia.kit.RedMagicGameKit;
import com.unity3d.player.UnityPlayer;

public class RedMagicSDKConnector {

    private static Context mContext;
    private static Activity mActivity;
    private static String TAG = "[RMGK]";
    private static boolean isInitSuccess = false;
    private static Vibrator mVibrator;
    private static RedMagicGameKit mGameKit;

    /**
     * Must run before any other method here, since each one calls through mGameKit and would throw
     * NullPointerException while it is null.
     */
    public static void Init(Activity activity,Context context){
        mActivity = activity;
        mContext = context;
        // The vibrator comes from the activity, not the context argument; getSystemService can
        // return null, which GameVibrator checks before each use.
        mVibrator =(Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        mGameKit = new RedMagicGameKit();
        mGameKit.Init(mActivity);
        // The listener is set before the first request goes out, so a reply to that request has a
        // handler to reach.
        mGameKit.SetListener(new RedMagicGameKit.IListener() {
            @Override
            public void OnConnect(int result) {
                OnInit(result);
            }

            @Override
            public void OnQuerySystemInfo(String jsonData){
                OnGetSystemInfo(jsonData);
            }

            @Override
            public void OnQueryFrameRateCurrt(String jsonData){
                OnGetFrameRateCurrent(jsonData);
            }

            @Override
            public void OnQueryFrameRateAbliable(String jsonData){
                OnGetFrameRateAvailable(jsonData);
            }
        });

        // Init ends by sending request 100; a result delivered through OnConnect reaches Unity as
        // "1|<result>".
        mGameKit.SendRequest(100,0,0);
    }

    public static void StopConnect(){
        mGameKit.SendRequest(101,0,0);
    }


    public static void GetSystemInfo(){
        mGameKit.SendRequest(200,0,0);
    }


    public static void GetFrameRateAvailable(){
        mGameKit.SendRequest(201,0,0);
    }


    public static void GetFrameRateCurrent(){
        mGameKit.SendRequest(202,0,0);
    }

    /**
     * Both values pass through unchanged as the two request arguments; requests that carry one
     * value put 0 in the unused slot.
     */
    public static void SetPerformance(int effectID,int level){
        mGameKit.SendRequest(300,effectID,level);
    }


    public static void ReportScenceId(int sceneId){
        mGameKit.SendRequest(400,sceneId,0);
    }


    public static void SetLightEffect(int effectId,int level){
        mGameKit.SendRequest(401,effectId,level);
    }

    public static void ReportFrameRate(int frameRate){
        mGameKit.SendRequest(402,frameRate,0);
    }

    /**
     * pattern alternates off and on durations in milliseconds, starting with a delay, and repeat
     * is the index to loop from, or -1 to play once; for example {0,200,100,200} with -1 buzzes
     * twice for 200 ms with a 100 ms gap.
     */
    public static void GameVibrator(int repeat,long [] pattern ) {
        if(!mGameKit.IsEnable()){
            return;
        }

        // API 26 and later use VibrationEffect.createWaveform, while older devices use
        // vibrate(long[], int), which takes the same pattern and repeat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mVibrator != null) {
                mVibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
            }
        } else {
            if (mVibrator != null) {
                mVibrator.vibrate(pattern, repeat);
            }
        }
    }


    //结果返回
    private static void OnInit(int result){
        SendMessage(1,String.valueOf(result));
    }

    public static void OnGetSystemInfo(String jsonData){
        SendMessage(2,jsonData);
    }

    public static void OnGetFrameRateCurrent(String FrameRate){
        SendMessage(3,FrameRate);
    }

    public static void OnGetFrameRateAvailable(String FrameRateAvailable){
        SendMessage(4,FrameRateAvailable);
    }
    /**
     * For example, SendMessage(3, "60") sends "3|60" to Unity, while the log joins id and text
     * with no separator, as "GameKit SystemCallBack. 360".
     */
    private static void SendMessage(int MessageId, String reason) {
        Log.i(TAG,"GameKit SystemCallBack. " + MessageId + reason);
        UnityPlayer.UnitySendMessage("_GameManager_", "RedMagicCallBack", MessageId + "|" + reason);
    }

}
