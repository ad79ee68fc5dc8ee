// Stand-in for the aggregation SDK's listener (outside code): signatures as SDKConnector implements them.
package com.torsato.listener;

public interface ICommonListener {
    void onSuccess(int type, String content);

    void onFailed(int type, String content);
}
