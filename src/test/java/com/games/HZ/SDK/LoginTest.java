/*
 * Checks login against VivoUnionSDK. With no signed-in account the game hears Login 0. After
 * signIn and a real-name answer it hears exactly one Login 1 carrying the account's uid and token,
 * and the connector and User hold that account's ids and age.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsatec.channel.vivo.User;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The exact message for a successful login of openid-1 with token-1. LoginInitFailedTest and
     * LoginTimeoutTest compare against it too, so a change to the login JSON is made here once.
     */
    static final String LOGGED_IN = "_GameManager_.SDKCallbackReceiver: 1|{\"Login\":\"1\",\"uid\":\"openid-1\","
            + "\"token\":\"token-1\",\"productKey\":\"YOUR_PRODUCT_KEY\"}";

    @Test
    public void cancelledThenSignedInLogin() {
        GameHarness.startAgreed();

        SDKConnector.Login();
        GameHarness.settle();
        assertTrue(UnityLog.messages().contains("_GameManager_.SDKCallbackReceiver: 1|{\"Login\":\"0\"}"));

        VivoUnionSDK.signIn("player", "openid-1", "token-1");
        VivoUnionSDK.setRealNameInfo(true, 20);
        SDKConnector.Login();
        GameHarness.settle();
        // Runs the looper 3 s further so any delayed login step has fired; the frequency check
        // then proves the login was sent once, not again after the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, Collections.frequency(UnityLog.messages(), LOGGED_IN));
        assertEquals("openid-1", SDKConnector.GetUID());
        assertEquals("token-1", SDKConnector.GetTokenID());
        assertEquals(20, User.getInstance().age);
        // vivo answers no certification query (extend api 4): the common listener hears onFailed.
        assertTrue(UnityLog.logs("-------->Hero:实名认证").get(0).startsWith("实名认证失败"));
    }
}
