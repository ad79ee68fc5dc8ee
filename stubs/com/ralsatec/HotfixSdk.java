// Stand-in for the aggregation SDK's hotfix entry (outside code): the white label overrides its adapter hook.
package com.ralsatec;

public class HotfixSdk {
    public void adapterChannelApi() {
    }
}
