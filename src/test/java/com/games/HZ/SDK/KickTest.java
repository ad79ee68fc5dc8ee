/*
 * Checks kick handling through the listener registered with TorsaTo. Code 0 must reach the game as
 * message 20 and code 1 must not. Each kick is also reported back through notifyKickResult, with
 * "1" for the first and "0" for the second.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsato.TorsaTo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KickTest {

    @Test
    public void onlyBanReachesGameAndBothAreReported() {
        GameHarness.startAgreed();

        TorsaTo.getInstance().getKickListener().onKick(0, "banned");
        GameHarness.idle();
        TorsaTo.getInstance().getKickListener().onKick(1, "replaced");
        GameHarness.idle();

        assertTrue(UnityLog.messages().contains("_GameManager_.SDKCallbackReceiver: 20|banned"));
        assertFalse(UnityLog.messages().contains("_GameManager_.SDKCallbackReceiver: 20|replaced"));
        assertEquals(Arrays.asList("notifyKickResult: 1", "notifyKickResult: 0"), UnityLog.logs("RalsaTec"));
    }
}
