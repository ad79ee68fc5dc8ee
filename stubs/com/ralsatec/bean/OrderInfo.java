// Stand-in for the aggregation SDK's order bean (outside code): the fields that SDKConnector sets and the plug-ins read.
package com.ralsatec.bean;

public class OrderInfo {
    private String sdkOrderId;
    private String cpOrderId;
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    private double amount;
    private String serverMessage;
    private String callbackUrl;
    private String extraParams;

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public double getAmount() {
        return amount;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
