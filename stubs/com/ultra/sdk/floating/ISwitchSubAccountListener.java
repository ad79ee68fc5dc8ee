// Stand-in for the float-ball SDK's listener (outside code).
package com.ultra.sdk.floating;

public interface ISwitchSubAccountListener {
    void onSuccess(boolean reLogin);
}
