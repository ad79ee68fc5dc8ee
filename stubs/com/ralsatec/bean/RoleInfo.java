// Stand-in for the aggregation SDK's role bean (outside code): the fields that SDKConnector sets and the plug-ins read.
package com.ralsatec.bean;

public class RoleInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String vipLevel;
    private String roleLevel;
    private long balanceLevelOne;
    private long balanceLevelTwo;
    private int sumPay;
    private String partyName;
    private String roleCreateTime;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setBalanceLevelOne(long balanceLevelOne) {
        this.balanceLevelOne = balanceLevelOne;
    }

    public void setBalanceLevelTwo(long balanceLevelTwo) {
        this.balanceLevelTwo = balanceLevelTwo;
    }

    public void setSumPay(int sumPay) {
        this.sumPay = sumPay;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
