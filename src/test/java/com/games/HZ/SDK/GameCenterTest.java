/*
 * Checks that the game center is opened with the privilege link attached. When that link is
 * opened, it marks a game-center start only if it comes from the vivo game package.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    /**
     * The link this app registers for, which the game center is handed to open later.
     */
    private static final String PRIVILEGE = "bytk://com.example.game.vivo/openjump";

    @Test
    public void gameCenterStartAndPrivilegeLink() {
        MainActivity main = GameHarness.start().get();

        // The URL becomes the data of an ACTION_VIEW intent, with the privilege link added as an
        // extra.
        GameCenterSDK.ToGameCenterStart("vivogame://game.vivo.com/welfare");
        Intent center = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, center.getAction());
        assertEquals("vivogame://game.vivo.com/welfare", center.getDataString());
        assertEquals(PRIVILEGE, center.getStringExtra("privilege_start_uri"));
        GameCenterSDK.ToGameCenterStart("");
        // An empty URL falls back to an openjump URL of the game center.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("vivogame://game.vivo.com/openjump?"));

        // The game center opens the privilege link that it was handed.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVILEGE)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest routes the link to PrivilegeActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(PrivilegeActivity.class.getName(), target.activityInfo.name);

        assertFalse(GameCenterSDK.IsGameCenterStart());
        PrivilegeActivity fromOther = Robolectric.buildActivity(PrivilegeActivity.class,
                new Intent(link).putExtra("fromPackage", "com.other.store")).setup().get();
        // Opened from any other package, the activity finishes without marking a start.
        assertTrue(fromOther.isFinishing());
        assertFalse(GameCenterSDK.IsGameCenterStart());
        Robolectric.buildActivity(PrivilegeActivity.class, new Intent(link).putExtra("fromPackage", "com.vivo.game")).setup();
        // Opened from com.vivo.game, the start is marked.
        assertTrue(GameCenterSDK.IsGameCenterStart());
    }
}
