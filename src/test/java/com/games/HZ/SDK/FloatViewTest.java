/*
 * Checks that the float ball gets the SDK's values and that its account and channel callbacks
 * drive the game's login and logout messages. A channel switch is stored for the next start.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsatec.RalsaTec;
import com.ultra.sdk.floating.FloatingManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    /**
     * Only this prefix is compared, because the rest of the message carries account fields.
     */
    private static final String LOGIN = "_GameManager_.SDKCallbackReceiver: 1|{\"Login\":\"1\"";
    /**
     * The whole logout message, which is compared exactly.
     */
    private static final String LOGOUT = "_GameManager_.SDKCallbackReceiver: 2|";

    @Test
    public void floatBallGetsSdkValuesAndDrivesAccount() {
        GameHarness.startAgreed();
        Map<String, String> params = FloatingManager.getParams();
        assertEquals("YOUR_PRODUCT_ID", params.get("u_product_id"));
        assertEquals("10001", params.get("channel_id"));
        assertEquals("10002", params.get("channel_img_id"));
        assertEquals("vivo", params.get("channel_name"));
        assertEquals("4.8.7.0", params.get("c_version_name"));
        assertEquals(SDKConnector.GetOAIDString(), params.get("u_device_id"));

        // Gives the fake vivo SDK a signed-in account for the login messages below.
        VivoUnionSDK.signIn("player", "openid-1", "token-1");
        // true reports a login and false reports a logout.
        FloatingManager.getSwitchSubAccountListener().onSuccess(true);
        assertTrue(UnityLog.last().startsWith(LOGIN));
        FloatingManager.getSwitchSubAccountListener().onSuccess(false);
        assertEquals(LOGOUT, UnityLog.last());
        // A channel reply that names the current channel, 10001, logs back in.
        FloatingManager.getChannelInfoListener().onSuccess(true, "10001", "vivo", "0");
        assertTrue(UnityLog.last().startsWith(LOGIN));
        FloatingManager.getLogoutFloatListener().onSuccess(true);
        assertEquals(LOGOUT, UnityLog.last());

        // A different channel logs out and shows a dialog instead.
        FloatingManager.getChannelInfoListener().onSuccess(true, "20001", "oppo", "3");
        assertEquals(LOGOUT, UnityLog.last());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The switch takes effect on the next start.
        assertEquals(10001, RalsaTec.getInstance().getChannelId());
        // Reloading the config reads the switched channel: id 20001, name "oppo" and 3 for getTci.
        RalsaTec.getInstance().loadConfig(RuntimeEnvironment.getApplication());
        assertEquals(20001, RalsaTec.getInstance().getChannelId());
        assertEquals("oppo", RalsaTec.getInstance().getCcn());
        assertEquals(3, RalsaTec.getInstance().getTci());
    }
}
