/*
 * Provides a lazily created singleton subclass of com.ralsatec.HotfixSdk. Its adapterChannelApi,
 * when e0.S().I() returns null, passes e0.S().n1 a new com.torsato.compat.b.a_2 built from
 * e0.S().r() cast to IFactoryBase.
 */
package com.torsato;

import com.torsato.base.IFactoryBase;
import com.ralsatec.utils.e0;

public class HotfixSdk extends com.ralsatec.HotfixSdk {

    private static volatile HotfixSdk instance;

    private HotfixSdk() {

    }
    public static HotfixSdk getInstance() {
        // Double-checked locking: the outer check skips the lock once created, and volatile makes
        // the constructed instance visible to other threads.
        if (instance == null) {
            synchronized (HotfixSdk.class) {
                if (instance == null) {
                    instance = new HotfixSdk();
                }
            }
        }
        return instance;
    }

    @Override
    public void adapterChannelApi() {
        if (e0.S().I() == null) {
            e0.S().n1(new com.torsato.compat.b.a_2((IFactoryBase)e0.S().r()));
        }
    }
}
