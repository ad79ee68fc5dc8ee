/*
 * Checks that after a login and a role set by SetLoginGameInfo, Logout sends the game message 2
 * with empty text and clears SDKConnector.mRoleInfo.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutTellsGameAndClearsRole() {
        GameHarness.startAgreed();
        VivoUnionSDK.signIn("player", "openid-1", "token-1");
        SDKConnector.Login();
        GameHarness.settle();
        SDKConnector.SetLoginGameInfo("role-1", "", "Hero", "10", "1", "s1", "Server 1", "party", "0", "100", "200", "0", false);
        // The role must exist before logout, or the null check below would prove nothing.
        assertNotNull(SDKConnector.mRoleInfo);

        SDKConnector.Logout();
        GameHarness.settle();

        assertTrue(UnityLog.messages().contains("_GameManager_.SDKCallbackReceiver: 2|"));
        assertNull(SDKConnector.mRoleInfo);
    }
}
