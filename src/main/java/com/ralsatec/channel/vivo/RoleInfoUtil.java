/*
 * Static helpers that go to the core's singleton on every call, so no role is cached here and each
 * getter asks for the current one again.
 */
package com.ralsatec.channel.vivo;

import com.ralsatec.RalsaTec;
import com.ralsatec.bean.RoleInfo;

/**
 * Reads and writes the core's current role. The getters give "" while there is none.
 */
public class RoleInfoUtil {

    public static RoleInfo getRoleInfo() {
        return RalsaTec.getInstance().getRoleInfo();
    }

    public static void setRoleInfo(RoleInfo roleInfo) {
        RalsaTec.getInstance().setRoleInfo(roleInfo);
    }

    public static String getRoleId() {
        RoleInfo roleInfo = getRoleInfo();
        // "" stands only for a missing role; a role whose own id is null still yields null.
        return roleInfo != null ? roleInfo.getRoleId() : "";
    }

    public static String getRoleName() {
        RoleInfo roleInfo = getRoleInfo();
        return roleInfo != null ? roleInfo.getRoleName() : "";
    }

    public static String getServerName() {
        RoleInfo roleInfo = getRoleInfo();
        return roleInfo != null ? roleInfo.getServerName() : "";
    }
}
