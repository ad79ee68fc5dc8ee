/*
 * Drives one start through GameHarness, asks the package manager for the launcher and feeds the
 * splash's started intent into MainActivity, printing each stage to standard output.
 */
package com.games.HZ.SDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone would, with Robolectric as the phone: the application from the manifest,
 * the launcher activity, the main looper run until the splash has ended, its agreement agreed to, then
 * the activity it asked for. Prints what is on screen and what reached the game layer. No test: it
 * asserts nothing, and the test run leaves it out (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        // The splash controller's activity is what counts as on screen until MainActivity replaces
        // it below.
        Activity onScreen = GameHarness.splash().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("splash agreement dialog showing: " + (dialog != null && dialog.isShowing()));
        // With no dialog, as on a start where the agreement was stored earlier, the click is
        // skipped.
        if (dialog != null) {
            System.out.println("the user agrees");
            GameHarness.click(DialogInterface.BUTTON_POSITIVE);
        }
        // getNextStartedActivity takes the intent off the queue; null means the splash started
        // nothing and stays on screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            // Building MainActivity from the splash's own intent keeps that intent's extras; setup
            // runs create, start and resume, and idle then runs what they posted.
            onScreen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            GameHarness.idle();
        }
        // Read again because MainActivity may have opened its own agreement dialog after the
        // splash's.
        dialog = ShadowDialog.getLatestDialog();
        System.out.println("on screen: " + onScreen.getClass().getName());
        System.out.println("SDK agreement dialog showing: " + (dialog != null && dialog.isShowing()));
        System.out.println("game layer heard: " + UnityLog.messages());
    }
}
