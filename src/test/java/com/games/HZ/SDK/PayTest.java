/*
 * Checks that SDKConnector.Pay hands the order to VivoUnionSDK and reports each outcome to the
 * game as message 4, carrying state, sdkOrderID and cpOrderID. setNextPayResult picks the
 * channel's answer for the next order. The default answer gives state 0, code 0 gives 1, and any
 * other code gives -1.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String PAY = "_GameManager_.SDKCallbackReceiver: 4|";

    /**
     * Every order field is fixed except the game's order id and the balance. The role role-9
     * differs from the logged-in role-1, so the checks below show the channel takes the role from
     * Pay's arguments.
     */
    private static void send(String cpOrderId, String balance) {
        SDKConnector.Pay(cpOrderId, "CNY", "item-1", "Gems", "role-9", "", "Pay Hero", "desc", 6f, 1f, 60, "",
                "CN", "10", "s1", "Server 1", "1", "party", "个", balance, "v1");
    }

    private static void pay(String cpOrderId, String balance) {
        send(cpOrderId, balance);
        GameHarness.settle();
    }

    @Test
    public void payAnswersEachResult() {
        GameHarness.startAgreed();
        VivoUnionSDK.signIn("player", "openid-1", "token-1");
        SDKConnector.Login();
        GameHarness.settle();
        SDKConnector.SetLoginGameInfo("role-1", "", "Hero", "10", "1", "s1", "Server 1", "party", "0", "100", "200", "0", false);

        pay("cp-1", "100");
        VivoPayInfo info = VivoUnionSDK.getLastPayInfo();
        // The channel sees a generated order number, not the game's cp-1; the game's id comes back
        // only in the message.
        assertNotEquals("cp-1", info.getCpOrderNo());
        assertTrue(info.getCpOrderNo().length() > 0);
        assertEquals("openid-1", info.getExtUid());
        assertEquals("role-9", info.getExtInfo());
        assertEquals("Pay Hero", info.getRoleName());
        assertEquals("Server 1", info.getServerName());
        assertEquals(PAY + "{\"state\":\"0\",\"sdkOrderID\":\"\",\"cpOrderID\":\"cp-1\"}", UnityLog.last());

        // Code 0 with a transaction id is success: state 1, the order number the channel saw
        // returned as sdkOrderID, and the transaction recorded as completed.
        VivoUnionSDK.setNextPayResult(0, "trans-2");
        pay("cp-2", "100");
        String sdkOrderId = VivoUnionSDK.getLastPayInfo().getCpOrderNo();
        assertNotEquals(info.getCpOrderNo(), sdkOrderId);
        assertTrue(VivoUnionSDK.getCompletedOrders().contains("trans-2"));
        assertEquals(PAY + "{\"state\":\"1\",\"sdkOrderID\":\"" + sdkOrderId + "\",\"cpOrderID\":\"cp-2\"}", UnityLog.last());

        // Both -100 and another non-zero code, 7 below, map to state -1 with an empty sdkOrderID.
        VivoUnionSDK.setNextPayResult(-100, null);
        pay("cp-3", "100");
        assertEquals(PAY + "{\"state\":\"-1\",\"sdkOrderID\":\"\",\"cpOrderID\":\"cp-3\"}", UnityLog.last());

        VivoUnionSDK.setNextPayResult(7, null);
        pay("cp-4", "100");
        assertEquals(PAY + "{\"state\":\"-1\",\"sdkOrderID\":\"\",\"cpOrderID\":\"cp-4\"}", UnityLog.last());

        // The balance is only reported: one that is not a number still pays.
        pay("cp-5", "lots");
        assertEquals(PAY + "{\"state\":\"0\",\"sdkOrderID\":\"\",\"cpOrderID\":\"cp-5\"}", UnityLog.last());

        // Two quick calls, each on its own thread: each pays its own order.
        send("cp-6", "100");
        send("cp-7", "100");
        GameHarness.settle();
        List<String> messages = UnityLog.messages();
        assertEquals(new HashSet<>(Arrays.asList(
                PAY + "{\"state\":\"0\",\"sdkOrderID\":\"\",\"cpOrderID\":\"cp-6\"}",
                PAY + "{\"state\":\"0\",\"sdkOrderID\":\"\",\"cpOrderID\":\"cp-7\"}")),
                new HashSet<>(messages.subList(messages.size() - 2, messages.size())));
    }
}
