/*
 * Checks that declining the agreement dismisses the dialog and leaves privacy unchecked, init
 * unlogged and the game layer without its init callback.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.galtenor.lbsdk.LebianSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartDisagreeTest {

    @Test
    public void disagreeingLeavesSdkUninitialised() {
        GameHarness.start();
        // The negative button of the latest dialog, which is the agreement shown by start.
        GameHarness.click(DialogInterface.BUTTON_NEGATIVE);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LebianSdk.isPrivacyChecked());
        assertTrue(UnityLog.logs("-------->Hero:init").isEmpty());
        assertFalse(UnityLog.messages().contains("_GameManager_.SDKCallbackReceiver: 22|1"));
    }
}
