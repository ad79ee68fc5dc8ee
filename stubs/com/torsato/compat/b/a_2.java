// Stand-in for the white-label SDK's channel adapter (outside code): holds the factory it was built with.
package com.torsato.compat.b;

import com.torsato.base.IFactoryBase;

public class a_2 {
    private final IFactoryBase factory;

    public a_2(IFactoryBase factory) {
        this.factory = factory;
    }
}
