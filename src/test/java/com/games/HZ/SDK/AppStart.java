package com.games.HZ.SDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.torsato.SdkSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a phone would, with Robolectric as the phone: the application from the manifest,
 * the launcher activity, the main looper run until the splash has ended, then the activity it asked
 * for. Prints what is on screen and what reached the game layer. No test: it asserts nothing, and the
 * test run leaves it out (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity onScreen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("launcher: " + onScreen.getClass().getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkSplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            onScreen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("on screen: " + onScreen.getClass().getName());
        System.out.println("agreement dialog showing: " + (dialog != null && dialog.isShowing()));
        System.out.println("game layer heard: " + UnityLog.messages());
    }
}
