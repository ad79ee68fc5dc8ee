// Stand-in for the aggregation SDK's listener (outside code): signatures as SDKConnector implements them.
package com.torsato.listener;

public interface IPayListener {
    void onSuccess(String sdkOrderId, String cpOrderId, String ext);

    void onFailed(String cpOrderId, String err);

    void onCancel(String cpOrderId);
}
