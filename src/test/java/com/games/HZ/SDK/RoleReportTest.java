/*
 * Checks that SetRegisterGameInfo, SetLoginGameInfo and RoleLevelUp hand each role to the core and
 * to RoleInfoUtil. The role id, name, server and level read back must match the last call, even
 * when an amount argument such as "many" or "much" is not a number.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralsatec.RalsaTec;
import com.ralsatec.channel.vivo.RoleInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    @Test
    public void roleCallsReachCoreEvenWithAmountThatIsNotNumeric() {
        GameHarness.startAgreed();
        assertEquals("", RoleInfoUtil.getRoleId());

        SDKConnector.SetRegisterGameInfo("role-1", "", "New Hero", "1", "0", "s1", "Server 1", "party", "0", "0", "0", "0");
        assertEquals("New Hero", RoleInfoUtil.getRoleName());

        SDKConnector.SetLoginGameInfo("role-1", "", "Hero", "10", "1", "s2", "Server 2", "party", "0", "100", "200", "0", false);
        // assertSame: the core holds the very RoleInfo object the connector keeps, not an equal
        // copy.
        assertSame(SDKConnector.mRoleInfo, RalsaTec.getInstance().getRoleInfo());
        assertEquals("Server 2", RoleInfoUtil.getServerName());

        SDKConnector.RoleLevelUp("role-1", "", "Hero", "11", "1", "s2", "Server 2", "party", "0", "100", "200", "0");
        // settle() lets any worker thread and posted work of RoleLevelUp finish before the new
        // level is read.
        GameHarness.settle();
        assertEquals("11", RalsaTec.getInstance().getRoleInfo().getRoleLevel());

        SDKConnector.SetLoginGameInfo("role-2", "", "Other", "10", "1", "s2", "Server 2", "party", "0", "many", "200", "0", false);
        assertEquals("role-2", RoleInfoUtil.getRoleId());

        // Logs role-1 back in first, so the level-up after it applies to role-1 with a last amount
        // that is not a number.
        SDKConnector.SetLoginGameInfo("role-1", "", "Hero", "11", "1", "s2", "Server 2", "party", "0", "100", "200", "0", false);
        SDKConnector.RoleLevelUp("role-1", "", "Hero", "12", "1", "s2", "Server 2", "party", "0", "100", "200", "much");
        GameHarness.settle();
        assertEquals("12", RalsaTec.getInstance().getRoleInfo().getRoleLevel());
    }
}
