/*
 * Checks that a login asked for before any activity started the SDK fails its init, shows a retry
 * toast and sends the game nothing. A later normal start must init again, so the next login
 * succeeds.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginInitFailedTest {

    @Test
    public void loginBeforeInitSucceededIsDroppedAndInitRunsAgain() {
        // The game asks before any activity set the connector up: the channel's init fails without one.
        SDKConnector.currentContext = RuntimeEnvironment.getApplication();
        VivoUnionSDK.signIn("player", "openid-1", "token-1");

        SDKConnector.Login();
        // settle() waits for the login's worker thread and runs what it posted, so the log, toast
        // and message checks see its outcome.
        GameHarness.settle();

        assertTrue(UnityLog.logs("-------->Hero:init").get(0).startsWith("初始化异常"));
        assertEquals("请稍等片刻重试", ShadowToast.getTextOfLatestToast());
        assertTrue(UnityLog.messages().isEmpty());

        // The failed init does not stick: once the game is up, init runs again and login goes through.
        GameHarness.startAgreed();
        // The init log keeps the earlier failure as its first entry; this start must add "success"
        // after it.
        assertTrue(UnityLog.logs("-------->Hero:init").contains("success"));
        SDKConnector.Login();
        GameHarness.settle();
        assertTrue(UnityLog.messages().contains(LoginTest.LOGGED_IN));
    }
}
