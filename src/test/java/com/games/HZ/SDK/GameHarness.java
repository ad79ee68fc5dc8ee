/*
 * Drives the app through its launch under Robolectric. splash() builds the splash activity, moves
 * the main looper past the splash delay, and then polls until a dialog shows or a next activity is
 * requested. start() accepts that dialog if there is one, then builds MainActivity from the intent
 * the splash asked for. Every method acts on Robolectric's shared state (latest dialog,
 * started-activity queue, main looper), so tests call splash() or start() first, and idle() or
 * settle() after each action so posted work runs before they assert.
 */
package com.games.HZ.SDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.torsato.SdkSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Plays the phone's part: starts the app from its launcher and runs the main looper. */
public final class GameHarness {
    private GameHarness() {
    }

    /**
     * The splash until its agreement dialog shows or it asks for the next activity. The agreement
     * download fails here (the host does not resolve), so the splash waits for that answer too.
     */
    public static ActivityController<SplashActivity> splash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkSplashActivity.SPLASH_MILLIS));
        // Polls at most 600 times with 50 ms real sleeps, about 30 seconds in all. The sleeps are
        // real because work on other threads runs in wall-clock time, not on the paused looper
        // clock. idle() after each sleep runs whatever those threads posted.
        for (int i = 0; i < 600 && ShadowDialog.getLatestDialog() == null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle();
        }
        return splash;
    }

    /** The splash, agreed to if it asks, then MainActivity as it asked for it; the SDK's agreement stays up. */
    public static ActivityController<MainActivity> start() {
        splash();
        // Only when a dialog came up; a run that went straight to the next activity has nothing to
        // click.
        if (ShadowDialog.getLatestDialog() != null) {
            click(DialogInterface.BUTTON_POSITIVE);
        }
        // getNextStartedActivity takes the intent off the queue, while splash() only peeks at it,
        // so the intent is consumed exactly once here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** start(), then the user taps the agreement's positive button. */
    public static ActivityController<MainActivity> startAgreed() {
        ActivityController<MainActivity> main = start();
        click(DialogInterface.BUTTON_POSITIVE);
        return main;
    }

    /**
     * Clicks the given DialogInterface button of the newest dialog. It fails with a cast or null
     * error if that dialog is not an AlertDialog or no dialog exists.
     */
    public static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SDKConnector's worker threads post to the main handler: let them finish, then run the looper. */
    public static void settle() {
        // Joins every other thread whose name starts like Java's default "Thread-N", waiting up to
        // 5 s each. Unnamed worker threads therefore finish first; threads with other names are
        // not waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread != Thread.currentThread() && thread.getName().startsWith("Thread-")) {
                try {
                    thread.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        idle();
    }
}
