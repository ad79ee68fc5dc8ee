// Stand-in for the data-reporting SDK's server bean (outside code): the channel fields it was given.
package com.yingxiong.bean;

public class ServerBean {
    private final String channelName;
    private final String channelId;
    private final String appChannelId;
    private final String deviceId;

    public ServerBean(String channelName, String channelId, String appChannelId, String deviceId) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.appChannelId = appChannelId;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ServerBean{channel_name=" + channelName + ", channel_id=" + channelId
                + ", app_channel_id=" + appChannelId + ", device_id=" + deviceId + "}";
    }
}
