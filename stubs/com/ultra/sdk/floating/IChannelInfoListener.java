// Stand-in for the float-ball SDK's listener (outside code).
package com.ultra.sdk.floating;

public interface IChannelInfoListener {
    void onSuccess(boolean reLogin, String cci, String ccn, String ctci);
}
