/*
 * Checks Quit: both calls show an exit dialog. Its positive button sends the game message 6 with
 * text null. Its negative button sends nothing and only logs the cancel under the exit-fail tag.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuitTest {

    @Test
    public void vivoExitDialogConfirmsOrCancels() {
        GameHarness.startAgreed();

        SDKConnector.Quit(false);
        GameHarness.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        GameHarness.click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(UnityLog.messages().contains("_GameManager_.SDKCallbackReceiver: 6|null"));

        // Message count before the cancelled quit; it must not grow.
        int heard = UnityLog.messages().size();
        SDKConnector.Quit(true);
        GameHarness.settle();
        GameHarness.click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(heard, UnityLog.messages().size());
        assertTrue(UnityLog.logs("-------->Hero:exit fail").contains("用户取消"));
    }
}
