/*
 * Checks the device facts that SDKInfo hands the game: package, model, OS version, language,
 * version, Android ID, battery level and the record-audio permission flow. Each fact is set
 * through Robolectric before or after start.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceFactsForTheGame() {
        // Set before start so the values are in place whenever SDKInfo reads them.
        ShadowBuild.setModel("V2001A");
        ShadowBuild.setVersionRelease("13");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        GameHarness.start();

        assertEquals("com.example.game.vivo", SDKInfo.GetPackageName());
        // The package name follows the channel setting, and YingYongBao gives its own fixed name.
        SDKInfo.SetChannelName(SDKInfo.E_ChannelName.YingYongBao);
        assertEquals("com.tencent.tmgp.txdf", SDKInfo.GetPackageName());
        assertEquals("V2001A", SDKInfo.GetDeviceModel());
        assertEquals("13", SDKInfo.GetDeviceOSVersion());
        // Robolectric's default locale gives "en-US", with language and region joined by a hyphen.
        assertEquals("en-US", SDKInfo.GetCurSystemLanguage());
        assertEquals("1.0.0", SDKInfo.GetGameVersion());
        assertEquals("1", SDKInfo.GetVersionCode());
        assertEquals("a1b2c3", SDKInfo.GetAndroidID());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseSystemLanguage() {
        GameHarness.start();
        // The zh-rCN qualifier gives "zh-CN", in the same hyphen form.
        assertEquals("zh-CN", SDKInfo.GetCurSystemLanguage());
    }

    @Test
    public void batteryBroadcastSetsClampedLevel() {
        GameHarness.start();
        // A level of 45 on a scale of 50 gives 45 * 100 / 50 = 90 percent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 50));
        GameHarness.idle();
        assertEquals(90, SDKInfo.GetBatteryLevel());

        // Set values are clamped to 0..100, so 130 becomes 100 and -5 becomes 0.
        SDKInfo.SetBatteryLevel(130);
        assertEquals(100, SDKInfo.GetBatteryLevel());
        SDKInfo.SetBatteryLevel(-5);
        assertEquals(0, SDKInfo.GetBatteryLevel());
    }

    @Test
    public void recordAudioPermission() {
        MainActivity main = GameHarness.start().get();
        Application app = RuntimeEnvironment.getApplication();

        // Without the grant the check returns false and shows a dialog whose positive button sends
        // the request.
        assertFalse(SDKInfo.CheckPermission(0));
        GameHarness.click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(SDKInfo.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        assertNull(ShadowToast.getTextOfLatestToast());
        // With a rationale due, the check returns false and shows a toast.
        assertFalse(SDKInfo.CheckPermission(0));
        assertEquals("使用语音功能需开启录音权限", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once the permission is granted, the check returns true.
        assertTrue(SDKInfo.CheckPermission(0));
    }
}
