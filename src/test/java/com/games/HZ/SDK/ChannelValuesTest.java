/*
 * Checks that the connector's channel values come from the config and the vivo SDK once the
 * agreement is accepted, and that the OAID and the agreement flag behave as the game expects.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelValuesTest {

    @Test
    public void valuesComeFromConfigAndChannel() {
        // Set before start so the channel info is in place when the SDK starts.
        VivoUnionSDK.setChannelInfo("vivo-channel-info");
        GameHarness.start();
        // Stays empty until a button on the agreement has been pressed.
        assertEquals("", SDKConnector.GetProtocalResult());
        GameHarness.click(android.content.DialogInterface.BUTTON_POSITIVE);

        assertEquals("10001", SDKConnector.GetChannelCode());
        assertEquals("vivo", SDKConnector.GetSDKChannelName());
        assertEquals("YOUR_PROJECT_ID", SDKConnector.GetAppChannelID());
        assertEquals("10002", SDKConnector.GetImgChannelId());
        assertEquals("vivo-channel-info", SDKConnector.GetChannelMsg());
        assertTrue(SDKConnector.GetProtocalResult().contains("agree"));

        String oaid = SDKConnector.GetOAIDString();
        assertFalse(oaid.isEmpty());
        // A second call gives the same OAID.
        assertEquals(oaid, SDKConnector.GetOAIDString());

        // This also writes the splash's agreement flag to its preferences.
        SDKConnector.SetAgreeProtocal(true);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("HeroProtocol", Context.MODE_PRIVATE)
                .getBoolean("hero_ad_protocol", false));
    }
}
