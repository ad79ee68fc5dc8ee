/*
 * Checks that a start with both agreement flags already stored shows no dialog and sets up the SDK
 * at once.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartAgreedBeforeTest {

    @Test
    public void laterStartGoesOnWithoutDialog() {
        // What the agreement buttons stored on an earlier start.
        RuntimeEnvironment.getApplication().getSharedPreferences("HeroProtocol", Context.MODE_PRIVATE)
                .edit().putBoolean("hero_ad_protocol", true).commit();
        // Both flags are set: the first stands for the splash's agreement and the second for the
        // SDK's.
        RuntimeEnvironment.getApplication().getSharedPreferences("ralsatec", Context.MODE_PRIVATE)
                .edit().putBoolean("protocol_agreed", true).commit();

        GameHarness.start();

        // Null means no dialog was created at all, not just one that was later dismissed.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(UnityLog.logs("-------->Hero:init").contains("success"));
        // This is the same game-layer callback that AppStartTest sees only after its agreement is
        // accepted.
        assertTrue(UnityLog.messages().contains("_GameManager_.SDKCallbackReceiver: 22|1"));
    }
}
