/*
 * Hosts the Unity player in a full-screen, immersive activity and forwards Android lifecycle,
 * input and memory callbacks to it and to several SDK connectors. onCreate sets up the window and
 * always calls SDKConnector.OnCreate. It starts the game at once unless the "HeroProtocol" extra
 * is false, in which case GameStart must be called later. GameStart runs the one-time SDK setup,
 * then creates and shows the UnityPlayer. Until then mUnityPlayer is null and mSdkInit is false,
 * so the callbacks check these before forwarding. A battery receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.meldebex.games.HZ.Hero;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.games.HZ.SDK.AndroidDeviceMatchManager;
import com.games.HZ.SDK.BDCSDK.BDCSDKConnector;
import com.games.HZ.SDK.BlocSDK.BlocSDKConnector;
import com.games.HZ.SDK.MyAlarmManager;
import com.games.HZ.SDK.RedMagicSDK.RedMagicSDKConnector;
import com.games.HZ.SDK.SDKConnector;
import com.games.HZ.SDK.SDKInfo;
import com.games.HZ.SDK.SamSungSDK.SamSungSDKConnector;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    /**
     * Null until GameStart runs, and each use outside GameStart checks for null first.
     */
    protected UnityPlayer mUnityPlayer;
    public static UnityPlayerActivity s_instance;
    /**
     * Set once by SDKInit, and checked by the lifecycle callbacks so connectors are not called
     * before their Init.
     */
    boolean mSdkInit = false;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BatteryReceiver batteryReceiver;
    // Setup activity layout
    @Override @SuppressLint("NewApi") protected void onCreate (Bundle savedInstanceState)
    {
        // A window feature must be requested before content is added, so this comes ahead of
        // super.onCreate and the setContentView in GameStart.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AdjusetDisplayCount();
        HideNavigationBar();//隐藏底部导航栏
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // The value from the overridable hook is written back under the same "unity" key, so later
        // readers of the intent get the adjusted value.
        getIntent().putExtra("unity", cmdLine);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Swiping the bars in clears the hide flags, so they are hidden again on every
            // visibility change.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    //每次都隐藏底部栏
                    HideNavigationBar();
                }
            });
        }
        // Without the protocol flag the game is not started here; GameStart is called later
        if(getIntent().getBooleanExtra("HeroProtocol",true))
        {
            // GameStart gets false here because the framework calls onStart after onCreate anyway.
            SDKConnector.OnCreate( this);
            GameStart(false);
        }
        else
        {
            // On this branch both mUnityPlayer and mSdkInit stay unset until GameStart(true) is
            // called.
            SDKConnector.OnCreate( this);
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level as
        // soon as it is registered.
        IntentFilter filter=new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver=new BatteryReceiver();
        registerReceiver(batteryReceiver,filter);
    }

    protected void SDKInit()
    {
        // Repeat calls are no-ops, so each connector is initialised only once per activity
        // instance.
        if (!mSdkInit) {
            mSdkInit = true;
            // SDKInfo gets the activity and context before any of the Init calls below run.
            SDKInfo.currentActivity= this;
            SDKInfo.currentContext =this;
            MyAlarmManager.Init(this,this);

            BlocSDKConnector.Init(this);

            // Crash reporting is given the application context, not the activity.
            CrashReport.initCrashReport(getApplicationContext());

            AndroidDeviceMatchManager.Init(this,this);

            BDCSDKConnector.Init(this,this);

            SamSungSDKConnector.Init(this,this);
            RedMagicSDKConnector.Init(this,this);
        }
    }

    //真正的游戏开始
    public void GameStart(boolean isCallStart)
    {
        SDKInit();

        mUnityPlayer = new UnityPlayer(this);
        // If the Unity settings lack "hide_status_bar", the default of true makes the window full
        // screen.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Pass true when the activity is already started: the framework's onStart then ran with no
        // player, so calling it here starts the player and the SDK.
        if(isCallStart)
        onStart();
    }
    @Override protected void onDestroy ()
    {
        // The player is torn down before the SDK connectors and before super.onDestroy.
        if(mUnityPlayer!=null)
            mUnityPlayer.destroy();
        if(mSdkInit)
        {
            SDKConnector.onDestroy();
            BlocSDKConnector.Destory();
        }
        // This runs without a condition because onCreate registers the receiver on every path.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        // The SDK connectors pause after super.onPause and before the Unity player.
        if(mSdkInit)
        {
            SDKConnector.onPause();
            BDCSDKConnector.onPause();
        }
        if( mUnityPlayer!=null)
            mUnityPlayer.pause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        // The SDK connectors resume after super.onResume and before the Unity player.
        if(mSdkInit)
        {
            SDKConnector.onResume();
            BDCSDKConnector.onResume();
        }
        if(mUnityPlayer!=null)
            mUnityPlayer.resume();
    }

    @Override protected void onStart()
    {
        super.onStart();
        if(mUnityPlayer!=null)
            mUnityPlayer.start();
        if(mSdkInit)
            SDKConnector.onStart();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // This runs without the mSdkInit check, so SDKConnector gets it even before GameStart.
        SDKConnector.onRestart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if(mSdkInit)
            SDKConnector.onStop();
    }

    @Override
    protected void onNewIntent(Intent inIntent)
    {
        super.onNewIntent(inIntent);
        if(mSdkInit)
            SDKConnector.onNewIntent(inIntent);
    }

    @Override
    protected void onActivityResult(int inRequestCode, int inResultCode, Intent inIntent)
    {
        super.onActivityResult(inRequestCode, inResultCode, inIntent);
        if(mSdkInit)
            SDKConnector.onActivityResult(inRequestCode,inResultCode,inIntent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The SDK sees the new configuration before super and the Unity player do.
        if(mSdkInit)
            SDKConnector.onConfigurationChanged(newConfig);

        super.onConfigurationChanged(newConfig);
        if(mUnityPlayer!=null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        if(mSdkInit)
            SDKConnector.onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if(mUnityPlayer!=null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // For some reason the multiple keyevent type is not supported by the ndk.
    // Force event injection by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // The SDK sees every key event, and its result is ignored. Only ACTION_MULTIPLE events go
        // straight to Unity; the rest take normal dispatch, which reaches onKeyDown and onKeyUp
        // below.
        if(mSdkInit)
            SDKConnector.dispatchKeyEvent(event);

        if (mUnityPlayer!=null && event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer!=null?mUnityPlayer.injectEvent(event):true; }
    /**
     * Before GameStart these handlers return true, so the event counts as consumed while nothing
     * handles it.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return  mUnityPlayer!=null?mUnityPlayer.injectEvent(event):true; }
    @Override public boolean onTouchEvent(MotionEvent event)          { return  mUnityPlayer!=null?mUnityPlayer.injectEvent(event):true; }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return  mUnityPlayer!=null?mUnityPlayer.injectEvent(event):true; }

    /**
     * Subclasses can override this to change the "unity" extra. Here the value is returned as is,
     * including null when the extra is absent.
     */
    protected String  updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }
    @SuppressLint("NewApi")
    public  void AdjusetDisplayCount()
    {
        //让Display的刘海延伸到安全区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            WindowManager.LayoutParams lp =this.getWindow().getAttributes();

            // Short-edges mode lets the content draw into the display cutout on the short edges.
            // The change takes effect only when the attributes are set back on the window.
            lp.layoutInDisplayCutoutMode= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            this.getWindow().setAttributes(lp);

        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        if(mUnityPlayer!=null)
            mUnityPlayer.lowMemory();
    }

    private void HideNavigationBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            View decorView = getWindow().getDecorView();
            int uiOptions;
            // From KitKat on, IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide
            // again.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
            else {
                // Older versions lack immersive mode, so LOW_PROFILE dims the remaining system UI
                // instead.
                uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        ;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL triggers Unity's low-memory handling; other levels go
        // to super alone.
        if(level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL && mUnityPlayer!=null)
            mUnityPlayer.lowMemory();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Does not call super, so no activity state is saved
    }
    @Override
    public void onRequestPermissionsResult( int requestCode,  String[] permissions,  int[] grantResults) {
        // Only BDCSDKConnector receives permission results, and only after SDKInit; super is not
        // called.
        if(mSdkInit)
            BDCSDKConnector.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
