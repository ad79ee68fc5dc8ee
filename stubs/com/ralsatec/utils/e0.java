// Stand-in for the aggregation SDK's adapter holder (outside code): a plain singleton.
package com.ralsatec.utils;

import com.ralsatec.RalsaTec;

public class e0 {
    private static final e0 instance = new e0();
    private Object adapter;

    public static e0 S() {
        return instance;
    }

    /** The installed channel adapter, or null. */
    public Object I() {
        return adapter;
    }

    public void n1(Object adapter) {
        this.adapter = adapter;
    }

    /** The core's factory. */
    public Object r() {
        return RalsaTec.getInstance();
    }
}
