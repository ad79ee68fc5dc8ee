// Stand-in for the aggregation SDK's listener (outside code): signatures as SDKConnector implements them.
package com.torsato.listener;

public interface IProtocolListener {
    void onAgree();
}
