/*
 * Unity activity that brings up the SDK connectors once and then forwards its lifecycle to them.
 * onCreate notifies SDKConnector, then calls GameStart(false), whose override runs SDKInit before
 * the Unity start. After that, mSdkInit is true and most callbacks are passed to SDKConnector and
 * the vendor connectors. A battery receiver registered in onCreate is unregistered in onDestroy.
 */
package com.games.HZ.SDK;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.games.HZ.SDK.BDCSDK.BDCSDKConnector;
import com.games.HZ.SDK.BlocSDK.BlocSDKConnector;
import com.games.HZ.SDK.RedMagicSDK.RedMagicSDKConnector;
import com.games.HZ.SDK.SamSungSDK.SamSungSDKConnector;
import com.tencent.bugly.crashreport.CrashReport;
import com.meldebex.games.HZ.Hero.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Guards both the one-time initialization and the lifecycle forwarding; it stays false until
     * SDKInit runs.
     */
    boolean mSdkInit = false;
    private BatteryReceiver batteryReceiver;
    // Use this for initialization
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Treated as true when the extra is absent.
        boolean isOpenNative = intent.getBooleanExtra("HeroProtocol" , true);
        if (isOpenNative) {
            SDKConnector.OnCreate(this);
        } else {
            SDKConnector.OnCreate(this);
        }

        // Runs SDKInit, so mSdkInit is already true for the onStart and onResume that follow
        // onCreate.
        GameStart(false);

        // Keeps SDKInfo's battery level updated for as long as this activity is registered.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, filter);
    }

    protected void SDKInit() {
        if (!mSdkInit) {
            // Set before the Init calls, so a second GameStart never repeats them.
            mSdkInit = true;
            // Filled in before the connectors initialize, so anything reading SDKInfo during their
            // Init sees this activity.
            SDKInfo.currentActivity = this;
            SDKInfo.currentContext = this;
            MyAlarmManager.Init(this, this);
            BlocSDKConnector.Init(this);
            CrashReport.initCrashReport(getApplicationContext());
            AndroidDeviceMatchManager.Init(this, this);
            BDCSDKConnector.Init(this,this);
            SamSungSDKConnector.Init(this,this);
            RedMagicSDKConnector.Init(this,this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSdkInit) {
            SDKConnector.onDestroy();
            BlocSDKConnector.Destory();
        }
        // Always unregistered, whatever mSdkInit is, matching the unconditional registration in
        // onCreate.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mSdkInit) {
            SDKConnector.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSdkInit) {
            SDKConnector.onPause();
            BDCSDKConnector.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSdkInit) {
            SDKConnector.onResume();
            BDCSDKConnector.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSdkInit) {
            SDKConnector.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSdkInit) {
            SDKConnector.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSdkInit) {
            SDKConnector.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Unlike the other callbacks, forwarded whether or not mSdkInit is set.
        SDKConnector.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSdkInit) {
            SDKConnector.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mSdkInit) {
            SDKConnector.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mSdkInit) {
            // SDKConnector only observes the event; its handling result is ignored and super
            // decides the return value.
            SDKConnector.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mSdkInit) {
            BDCSDKConnector.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void GameStart(boolean isCallStart)
    {
        // Initialization must come first so the connectors exist before the Unity side starts.
        SDKInit();
        super.GameStart(isCallStart);
    }
}
