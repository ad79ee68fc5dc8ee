/*
 * Checks the bloc connector against a fake BlocManager. User values are gathered through setters
 * and sent in one upload, and bloc events become game-layer messages. Entrances open only once
 * they are enabled, and float views and voice listeners follow the activity. The last test covers
 * the package-name trimming rule.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.games.HZ.SDK.BlocSDK.BlocSDKConnector;

import org.cyritra.bloc.BlocManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BlocTest {
    /**
     * Prefix of every game-layer message that the bloc events produce.
     */
    private static final String BLOC = "_GameManager_.";

    @Test
    public void userValuesReachBlocUnderTheirKeys() {
        GameHarness.start();
        BlocSDKConnector.setServer(3, "Server 3");
        // clearWarShips drops 11, while both 12s stay, so duplicates are kept and setWarShips
        // commits the list as "items".
        BlocSDKConnector.addWarShip(11);
        BlocSDKConnector.clearWarShips();
        BlocSDKConnector.addWarShip(12);
        BlocSDKConnector.addWarShip(12);
        BlocSDKConnector.setWarShips();
        BlocSDKConnector.setGoldCount(100);
        BlocSDKConnector.setSilverCount(50);
        BlocSDKConnector.setDepotLevel(2);
        BlocSDKConnector.setLadderLevel(5);
        BlocSDKConnector.setRegDate("2026-01-01");
        BlocSDKConnector.setDestoryNumPerFight(2.5f);
        // The setters only gather values; nothing goes out before postUserData.
        assertNull(BlocManager.getUploaded());

        BlocSDKConnector.postUserData();
        Map<String, Object> uploaded = BlocManager.getUploaded();
        assertEquals("Server 3", uploaded.get("server_name"));
        assertEquals(Arrays.asList(12, 12), uploaded.get("items"));
        // Gold counts arrive as Long while the levels stay Integer, and assertEquals on objects
        // tells the two apart.
        assertEquals(100L, uploaded.get("gold1"));
        assertEquals(50L, uploaded.get("gold2"));
        // The depot level is stored as rank_level2 and the ladder level as rank_level.
        assertEquals(2, uploaded.get("rank_level2"));
        assertEquals(5, uploaded.get("rank_level"));
        assertEquals("2026-01-01", uploaded.get("reg_date"));
        // The float is sent in its string form.
        assertEquals("2.5", uploaded.get("wreck_ave"));
    }

    @Test
    public void eventsEntrancesFloatAndVoice() throws Exception {
        ActivityController<MainActivity> main = GameHarness.start();
        // Called first so that the pushes and callbacks below have a listener through which to
        // reach the game layer.
        BlocSDKConnector.registerStatesListener();

        BlocManager.pushRedPot("shoppot");
        BlocManager.pushRedPot("newpot");
        BlocManager.getSDKEventCallback().onMessageRecharge(new JSONObject());
        BlocManager.getSDKEventCallback().onEntranceChange();
        BlocManager.getVoiceListeners().get(0).closeVoice(true);
        BlocManager.getVoiceListeners().get(0).closeVoice(false);
        // Each push and callback yields one message, in call order. "shoppot" gives type 7 with a
        // message pending and "newpot" gives type 0 without one. The voice listener's true and
        // false become pausing and resuming the background music.
        assertEquals(Arrays.asList(
                BLOC + "OnBlocMessageStatus: {\"type\":7,\"hasMessage\":true}",
                BLOC + "OnBlocMessageStatus: {\"type\":0,\"hasMessage\":false}",
                BLOC + "OnBlocMessageRecharge: ",
                BLOC + "OnBlocMessageEntranceChange: ",
                BLOC + "OnBlocVLiveShouldPauseGameBgMusic: ",
                BLOC + "OnBlocVLiveShouldResumeGameBgMusic: "),
                UnityLog.messages().subList(UnityLog.messages().size() - 6, UnityLog.messages().size()));

        BlocSDKConnector.showMacth();
        BlocSDKConnector.showForum("{}");
        GameHarness.idle();
        // With no entrance enabled yet, both calls open nothing.
        assertTrue(BlocManager.getOpened().isEmpty());
        BlocManager.setEntrance("match", true);
        BlocManager.setEntrance("shop", true);
        BlocSDKConnector.showMacth();
        BlocSDKConnector.showForum("{}");
        GameHarness.idle();
        // Once the entrances are enabled, showMacth opens "match" and showForum opens the shop
        // entrance at its page path.
        assertEquals(Arrays.asList("match", "shop:shop/index.html"), BlocManager.getOpened());

        BlocSDKConnector.showVLiveFloatView();
        BlocManager.showFloatView(main.get(), "chat");
        GameHarness.idle();
        // The two show calls together leave a single float view.
        assertEquals(1, BlocManager.getFloatViews().size());
        BlocSDKConnector.hideVLiveFloatView();
        GameHarness.idle();
        assertTrue(BlocManager.getFloatViews().isEmpty());

        main.destroy();
        // Destroying the activity removes the voice listener that was registered at start.
        assertTrue(BlocManager.getVoiceListeners().isEmpty());
    }

    @Test
    public void cutPackageNameKeepsLastTwoSegments() {
        // Only the last two dot-separated segments are kept, and a single segment comes back
        // whole.
        assertEquals("example.game", BlocSDKConnector.CutPackageName("com.example.game"));
        assertEquals("game", BlocSDKConnector.CutPackageName("game"));
        // null and a string made only of dots both fall back to "Android".
        assertEquals("Android", BlocSDKConnector.CutPackageName(null));
        assertEquals("Android", BlocSDKConnector.CutPackageName("..."));
        assertFalse(BlocSDKConnector.CutPackageName("").contains("."));
    }
}
