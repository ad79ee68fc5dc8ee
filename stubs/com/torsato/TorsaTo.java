// Stand-in for the white-label aggregation SDK (outside code): the RalsaTec core under this name.
package com.torsato;

import com.ralsatec.RalsaTec;

public class TorsaTo extends RalsaTec {
    private static TorsaTo instance;

    private TorsaTo() {
    }

    public static synchronized TorsaTo getInstance() {
        if (instance == null) {
            instance = new TorsaTo();
        }
        return instance;
    }
}
