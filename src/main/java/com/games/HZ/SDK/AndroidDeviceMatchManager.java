/*
 * Static helper that keeps the activity and context passed to Init and serves two jobs.
 * IsNeedMatch runs a chain of display-cutout checks and returns the Device_Version ordinal of the
 * first one that matches. An orientation listener calls OnRotate, which sends the display rotation
 * in degrees to Unity's _GameManager_ object whenever it changes. Init must run before
 * IsNeedMatch, which uses both stored references without null checks.
 */
package com.games.HZ.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class AndroidDeviceMatchManager {
    private static Activity currentActivity;
    private static Context currentContext;
    private static OrientationEventListener mOrientationListener;
    /**
     * -1 is never a valid degree value, so the first OnRotate call always sends.
     */
    private static int mLastRotation = -1;

    static public void Init(Activity _curActivity, Context _curContext)
    {
        currentActivity = _curActivity;
        currentContext = _curContext;
        Log.i(">>>>>>>>>>OnInit: ", "1111111111");
        // A listener from an earlier Init would keep the old activity and its sensor.
        if(mOrientationListener != null)
        {
            mOrientationListener.disable();
        }
        // Fires on every small change in sensor angle; OnRotate filters these down to real display
        // rotation changes.
        mOrientationListener = new OrientationEventListener(currentActivity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
            AndroidDeviceMatchManager.OnRotate();
            }
        };
        // Without a usable sensor, the listener stays off and OnRotate is never triggered by it.
        if(mOrientationListener.canDetectOrientation())
        {
            mOrientationListener.enable();
        }
        else
        {
            mOrientationListener.disable();
        }
    }

    /**
     * Callers get an ordinal, so reordering Device_Version changes the values they see. The checks
     * run in order and the first match wins.
     */
    static public int IsNeedMatch()
    {
        // On API 30 and later, any cutout reported in the window insets returns the GalaXy_A8s
        // ordinal (5). With no cutout, the method falls through to the vendor checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DisplayCutout cutout = currentActivity.getWindowManager().getCurrentWindowMetrics().getWindowInsets().getDisplayCutout();
            Log.i("ANDROID >>>>>>>>>>", "android discutout");
            if(cutout != null)
            {
                Log.i("ANDROID >>>>>>>>>>", "android");
                return Device_Version.GalaXy_A8s.ordinal();
            }
        }

        if (currentContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism"))
        {
            Log.i(">>>>>>>>>>oppo: ", "oppo");
            return Device_Version.OPPO_R15.ordinal();
        }

        try
        {
            // Lowercased first, so a model such as "vivo X21A" matches the contains checks.
            String  model = android.os.Build.MODEL.toLowerCase();
            if((model.contains("vivo") && model.contains("x21")) ||
                    ((model.equals("y85") || model.equals("y85a"))))

            {
                Log.i(">>>>>>>>>>vivo: ", "vivo");
                return Device_Version.VIVO_X21.ordinal();
            }


            try {
                Class ftFeature = Class.forName("android.util.FtFeature");
                Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);

                if (isFeatureSupport != null) {
                    int isNotch = 0x00000020;
                    // Parsing through toString accepts whatever type the method returns. A null
                    // return throws and is logged by the catch below.
                    boolean result = Boolean.parseBoolean(isFeatureSupport.invoke(null, isNotch).toString());
                    if (result) {
                        Log.i(">>>>>>>>>>isFeatureSupport: ", String.valueOf(result));
                        return Device_Version.VIVO_X21.ordinal();
                    }
                }
            } catch (Exception e) {
                Log.i(">>>>>>>>>>hasNotchInScreen: ", e.toString());
            }


            try {
                ClassLoader cl = currentContext.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // Called on the class object as receiver, which a static method ignores.
                boolean hasNotch = (boolean) get.invoke(HwNotchSizeUtil);
                Log.i(">>>>>>>>>>hasNotchInScreen: ", String.valueOf(hasNotch));
                if (hasNotch) {
                    return Device_Version.HUAWEI.ordinal();
                }
            } catch (Exception e) {
                Log.i(">>>>>>>>>>hasNotchInScreen: ", e.toString());
            }

            try {
                ClassLoader cl = currentContext.getClassLoader();
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                // Reads the property with a default of 0; only a value of 1 returns the GalaXy_A8s
                // ordinal.
                int ret = (int)get.invoke(SystemProperties, "ro.miui.notch", 0);
                boolean hasNotch = false;
                if (ret == 1) hasNotch = true;
                Log.i(">>>>>>>>>>hasNotchInScreen: ", String.valueOf(hasNotch));
                if (hasNotch) {
                    return Device_Version.GalaXy_A8s.ordinal();
                }
            } catch (Exception e) {
                Log.i(">>>>>>>>>>hasNotchInScreen: ", e.toString());
            }

            try
            {
                Resources resources = currentContext.getResources();
                // A non-empty framework cutout specification string is treated as proof of a
                // cutout.
                int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
                String spec = null;
                if (resourceId > 0) {
                    spec = resources.getString(resourceId);
                }
                if (spec != null && !TextUtils.isEmpty(spec)) {
                    return Device_Version.GalaXy_A8s.ordinal();
                }
            }
            catch (Exception e) {
                Log.i(">>>>>>>>>>hasNotchInScreen: ", e.toString());
            }
        }
        catch (Exception e)
        {
            Log.i(">>>>>>>>>>hasNotchInScreen: ", e.toString());
        }

        // NONE (ordinal 0) when no check matched or an unexpected exception escaped the inner
        // blocks.
        return Device_Version.NONE.ordinal();
    }

    static public void OnRotate()
    {
        if (currentActivity == null) return;

        // Maps the Surface constants to degrees. An unrecognised value passes through unchanged
        // and is sent as it is.
        int angle = currentActivity.getWindowManager().getDefaultDisplay().getRotation();
        switch (angle) {
            case Surface.ROTATION_0:
                angle = 0;
                break;
            case Surface.ROTATION_90:
                angle = 90;
                break;
            case Surface.ROTATION_180:
                angle = 180;
                break;
            case Surface.ROTATION_270:
                angle = 270;
                break;
            default:
                break;
        }
        // Skips repeats so Unity only hears about actual changes of screen rotation.
        if(mLastRotation == angle)
        {
            return;
        }
        mLastRotation = angle;
        Log.i(">>>>>>>>>>Rotate: ", String.valueOf(mLastRotation));
        // Sends the angle as a string, for example "90" after turning the device sideways.
        UnityPlayer.UnitySendMessage("_GameManager_", "OnChangeRotate", String.valueOf(mLastRotation));
    }

    enum Device_Version {
        NONE,
        OPPO_R15,
        VIVO_X21,
        HUAWEI,
        MIUI,
        GalaXy_A8s
    }
}
