/*
 * Checks that the extend APIs reach the vivo SDK, the core's log or the system: the forum jump,
 * customer service, URL viewing and the barcode scanner.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendApiTest {

    @Test
    public void extendApisReachChannelOrCommonListener() {
        MainActivity main = GameHarness.startAgreed().get();

        SDKConnector.ExtendApiOpenBBS();
        GameHarness.idle();
        // The forum jump is checked only after the main looper has been idled.
        assertEquals(VivoConstants.JumpType.FORUM, VivoUnionSDK.getLastJump());

        SDKConnector.OpenCustomerServies();
        // Customer service writes a log entry containing 15 under this tag.
        assertTrue(UnityLog.logs("-------->Hero:实名认证").get(0).contains("15"));

        SDKConnector.OpenUrl("https://example.com/notice");
        Intent view = shadowOf(main).getNextStartedActivity();
        // The URL opens through a plain ACTION_VIEW intent with the URL as its data.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/notice", view.getDataString());

        SDKConnector.OpenPhoneCamera("scan-data");
        // The argument reaches the core's barcode scanner unchanged.
        assertTrue(UnityLog.logs("RalsaTec").contains("launchBarcodeScanner: scan-data"));
    }
}
