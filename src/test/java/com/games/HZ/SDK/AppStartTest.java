/*
 * Follows a first launch from end to end: the application's init, the splash's own agreement, the
 * hand-off intent to MainActivity, the SDK agreement shown there, and then the init that follows
 * it. It ends with MainActivity's lifecycle events reaching the channel layer. Two separate
 * dialogs must be accepted in that order before the game-layer init callback appears.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.galtenor.lbsdk.LebianSdk;
import com.ralsatec.utils.e0;
import com.tencent.bugly.crashreport.CrashReport;
import com.ultra.sdk.floating.FloatingManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashThenAgreementStartsGameAndSdk() {
        // The application's init has already run before any activity is built, as the first
        // lifecycle entry shows.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(e0.S().I());
        assertEquals("onApplicationInit", UnityLog.logs("ralsatec.vivo.lifecycle").get(0));

        // First launch: the splash holds the game back until its own agreement is accepted.
        ActivityController<SplashActivity> splash = GameHarness.splash();
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        // While the gate is showing nothing has been started, and peek leaves the queue untouched
        // for the read below.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, after which the splash is finishing and its flag
        // is stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        assertTrue(splash.get().getSharedPreferences("HeroProtocol", Context.MODE_PRIVATE).getBoolean("hero_ad_protocol", false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if the extra is present and set to false.
        assertFalse(next.getBooleanExtra("HeroProtocol", true));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        // This is a second dialog, not the splash's gate shown again.
        assertNotSame(gate, agreement);
        assertTrue(agreement.isShowing());
        assertFalse(UnityLog.messages().contains("_GameManager_.SDKCallbackReceiver: 22|1"));

        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(LebianSdk.isPrivacyChecked());
        assertTrue(UnityLog.logs("-------->Hero:init").contains("success"));
        assertNotNull(FloatingManager.getParams());
        assertTrue(UnityLog.messages().contains("_GameManager_.SDKCallbackReceiver: 22|1"));
        // CrashReport is set up exactly once across the application's start and the agreement.
        assertEquals(1, CrashReport.getInitCount());
        ViewGroup content = main.get().findViewById(android.R.id.content);
        // The game view is the first child of the content frame.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        main.pause().stop().restart().start().resume().newIntent(new Intent());
        shadowOf(main.get()).callOnActivityResult(1, 0, null);
        main.pause().stop().destroy();
        // containsAll ignores order and repeats, so calling pause and stop twice still passes.
        assertTrue(UnityLog.logs("ralsatec.vivo.lifecycle").containsAll(Arrays.asList("onPause", "onStop",
                "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult", "onDestroy")));
    }
}
