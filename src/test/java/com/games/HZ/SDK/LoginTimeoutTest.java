/*
 * Checks that login still reaches the game once after a three-second wait when the real-name query
 * never answers. A second Login during the wait must only show the in-progress toast, and a late
 * answer must not log in again.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginTimeoutTest {

    @Test
    public void unansweredRealNameLogsInOnceAfterThreeSeconds() {
        GameHarness.startAgreed();
        VivoUnionSDK.signIn("player", "openid-1", "token-1");
        // Leaves the real-name query unanswered; getPendingRealName() below hands back its
        // callback.
        VivoUnionSDK.setRealNameAnswers(false);

        SDKConnector.Login();
        GameHarness.settle();
        SDKConnector.Login();
        GameHarness.settle();
        assertEquals("正在登录中...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Collections.frequency(UnityLog.messages(), LoginTest.LOGGED_IN));

        // The 2900 ms and 100 ms steps pin the timeout at 3000 ms: no login at 2.9 s, exactly one
        // at 3.0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, Collections.frequency(UnityLog.messages(), LoginTest.LOGGED_IN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, Collections.frequency(UnityLog.messages(), LoginTest.LOGGED_IN));

        // A real-name answer after the timeout does not log in a second time.
        VivoUnionSDK.getPendingRealName().onGetRealNameInfoSucc(true, 30);
        GameHarness.idle();
        assertEquals(1, Collections.frequency(UnityLog.messages(), LoginTest.LOGGED_IN));
    }
}
