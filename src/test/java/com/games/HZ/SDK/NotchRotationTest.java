/*
 * Checks AndroidDeviceMatchManager in two parts. IsNeedMatch returns the ordinal of the
 * Device_Version picked from the build model: NONE for the default model, VIVO_X21 for the model
 * set below. OnRotate tells the game the display rotation only when it differs from the last one
 * reported.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotchRotationTest {

    @Test
    public void notchByDeviceAndRotationOncePerChange() {
        MainActivity main = GameHarness.start().get();

        assertEquals(AndroidDeviceMatchManager.Device_Version.NONE.ordinal(), AndroidDeviceMatchManager.IsNeedMatch());
        ShadowBuild.setModel("vivo X21A");
        assertEquals(AndroidDeviceMatchManager.Device_Version.VIVO_X21.ordinal(), AndroidDeviceMatchManager.IsNeedMatch());

        // Two calls at rotation 0 must give one message for 0. The call after turning to 90 must
        // give one message for 90.
        AndroidDeviceMatchManager.OnRotate();
        AndroidDeviceMatchManager.OnRotate();
        ShadowDisplay display = shadowOf(main.getWindowManager().getDefaultDisplay());
        display.setRotation(Surface.ROTATION_90);
        AndroidDeviceMatchManager.OnRotate();
        assertEquals(1, Collections.frequency(UnityLog.messages(), "_GameManager_.OnChangeRotate: 0"));
        assertEquals(1, Collections.frequency(UnityLog.messages(), "_GameManager_.OnChangeRotate: 90"));
    }
}
