// Stand-in for the aggregation SDK's listener (outside code): signatures as SDKConnector implements them.
package com.torsato.listener;

import com.torsato.bean.UserInfo;

public interface ISwitchAccountListener {
    void onSuccess(UserInfo user);

    void onFailed(String err);

    void onCancel();
}
