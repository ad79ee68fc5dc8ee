/*
 * Checks that the record SDK hears the channel values, recorded actions, ad JSON, pause and
 * resume, and permission results once the agreement has been accepted.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.games.HZ.SDK.BDCSDK.BDCSDKConnector;
import com.yingxiong.recordsdk.RecordSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BDCTest {

    @Test
    public void recordSdkGetsChannelRecordsAndActivityEvents() {
        ActivityController<MainActivity> main = GameHarness.startAgreed();

        String bean = BDCSDKConnector.GetBDCValue();
        assertTrue(bean, bean.contains("channel_name=vivo") && bean.contains("channel_id=10001")
                && bean.contains("app_channel_id=YOUR_PROJECT_ID"));
        assertFalse(BDCSDKConnector.GetDeviceId().isEmpty());

        // The event_id argument overwrites the "old" value in the JSON, and event_name is added
        // beside the JSON's own level.
        BDCSDKConnector.RecordAction("level_up", "1001", "{\"level\":\"5\",\"event_id\":\"old\"}");
        Map<String, String> expected = new HashMap<>();
        expected.put("level", "5");
        expected.put("event_id", "1001");
        expected.put("event_name", "level_up");
        assertEquals(expected, RecordSDK.getInstance().getLastRecord());
        // Unparsable JSON still yields a record, holding only event_id and event_name.
        BDCSDKConnector.RecordAction("login", "1002", "{not json");
        assertEquals(2, RecordSDK.getInstance().getLastRecord().size());

        BDCSDKConnector.RecordAdJson("{\"ad\":\"splash\"}");
        assertEquals("{\"ad\":\"splash\"}", RecordSDK.getInstance().getAdsJson());

        // Pause and resume on the activity are forwarded, so the record SDK's resumed state
        // follows them.
        main.pause();
        assertFalse(RecordSDK.getInstance().isResumed());
        main.resume();
        assertTrue(RecordSDK.getInstance().isResumed());

        // A result of 0 marks the permission as granted, and the request code is passed on
        // unchanged.
        main.get().onRequestPermissionsResult(SDKInfo.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS,
                new String[]{"android.permission.RECORD_AUDIO"}, new int[]{0});
        assertEquals(SDKInfo.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, RecordSDK.getInstance().getLastPermissionRequest());
    }
}
