/*
 * Checks the Samsung and RedMagic connectors against fake device services. Game facts are sent as
 * small JSON objects keyed by number, and system callbacks pass on to the game layer. Calls stop
 * reaching a service once it is unbound or disconnected.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.games.HZ.SDK.RedMagicSDK.RedMagicSDKConnector;
import com.games.HZ.SDK.SamSungSDK.SamSungSDKConnector;
import com.nubia.kit.RedMagicGameKit;
import com.samsung.android.game.gamelib.GameServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;


@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {

    @Test
    public void samsungGameService() {
        GameHarness.start();
        // Starting the app binds the Samsung service.
        assertTrue(GameServiceHelper.isBound());

        SamSungSDKConnector.UpdateGameVersion("1.0");
        // Each update sends one JSON object with a single key: "1" for version, "3" for FPS, "2"
        // for scene and "11" for player.
        assertEquals("{\"1\":\"1.0\"}", GameServiceHelper.getLastGameInfo());
        SamSungSDKConnector.UpdateGameFPS(60f);
        // The float 60f is written as 60.
        assertEquals("{\"3\":60}", GameServiceHelper.getLastGameInfo());
        SamSungSDKConnector.UpdateGameSceneId(5);
        assertEquals("{\"2\":5}", GameServiceHelper.getLastGameInfo());
        SamSungSDKConnector.UpdateGamePlayer(9);
        assertEquals("{\"11\":9}", GameServiceHelper.getLastGameInfo());

        GameServiceHelper.sendSystemCallBack(4);
        assertEquals("_GameManager_.SamSungSDKCallBack: 4", UnityLog.last());

        SamSungSDKConnector.SDKUnBind();
        SamSungSDKConnector.UpdateGameVersion("2.0");
        // After unbinding, updates no longer arrive, so the last info is still the player's.
        assertEquals("{\"11\":9}", GameServiceHelper.getLastGameInfo());
    }

    @Test
    public void redMagicGameKit() {
        GameHarness.start();
        // The connect result arrives at start with code 1.
        assertTrue(UnityLog.messages().contains("_GameManager_.RedMagicCallBack: 1|" + RedMagicGameKit.CONNECT_SUCCESS));

        RedMagicSDKConnector.GetSystemInfo();
        // Replies go to the game layer tagged 2 for system info, 3 for the current frame rate and
        // 4 for the available rates.
        assertTrue(UnityLog.last().startsWith("_GameManager_.RedMagicCallBack: 2|{"));
        assertTrue(UnityLog.last().contains(Build.MODEL));
        RedMagicSDKConnector.GetFrameRateCurrent();
        assertTrue(UnityLog.last().matches("_GameManager_\\.RedMagicCallBack: 3\\|[0-9.]+"));
        RedMagicSDKConnector.GetFrameRateAvailable();
        assertTrue(UnityLog.last().startsWith("_GameManager_.RedMagicCallBack: 4|["));
        RedMagicSDKConnector.SetLightEffect(2, 3);
        // The light effect is sent as a request of 401 followed by its two arguments.
        assertArrayEquals(new int[]{401, 2, 3}, RedMagicGameKit.getRequests().get(0));

        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        ShadowVibrator shadowVibrator = shadowOf(vibrator);
        RedMagicSDKConnector.GameVibrator(-1, new long[]{0, 100, 50, 100});
        // The pattern reaches the system vibrator exactly as given.
        assertArrayEquals(new long[]{0, 100, 50, 100}, shadowVibrator.getPattern());
        RedMagicSDKConnector.StopConnect();
        RedMagicSDKConnector.GameVibrator(-1, new long[]{0, 200});
        // After StopConnect the new pattern does not reach the vibrator, and the old one remains.
        assertArrayEquals(new long[]{0, 100, 50, 100}, shadowVibrator.getPattern());
    }
}
