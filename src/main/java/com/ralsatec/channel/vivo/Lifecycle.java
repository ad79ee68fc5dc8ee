/*
 * Implements the lifecycle hooks for the vivo channel. Every hook only logs except onCreate, which
 * asks the vivo SDK for channel info and passes it to RalsaTec. getInstance hands out one shared
 * instance.
 */
package com.ralsatec.channel.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralsatec.RalsaTec;
import com.ralsatec.base.ILifecycleBase;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class Lifecycle implements ILifecycleBase {
    /**
     * Reading Sdk.TAG_PRE initialises Sdk, which asks RalsaTec for the channel name at that
     * moment.
     */
    public static String TAG = Sdk.TAG_PRE + "lifecycle";

    @Override
    public void onApplicationInit(Context context) {
        Log.d(TAG, "onApplicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String s) {
                Log.d(TAG, "channelInfo: " + s);
                // A null or empty result is stored as an empty string, so setChannelMsg never
                // receives null.
                if (s == null || s.equals("")) {
                    s = "";
                }
                RalsaTec.getInstance().setChannelMsg(s);
            }
        });
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult");
    }

    /**
     * Volatile, so a thread that skips the lock still sees a fully constructed instance.
     */
    private volatile static Lifecycle instance;

    private Lifecycle() {
    }

    public static Lifecycle getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (Lifecycle.class) {
                if (instance == null) {
                    instance = new Lifecycle();
                }
            }
        }
        return instance;
    }
}
