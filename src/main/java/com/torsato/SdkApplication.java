/*
 * Subclasses com.ralsatec.SdkApplication to override adapterChannelApi, while attachBaseContext
 * and onCreate only call the superclass.
 */
package com.torsato;

import android.content.Context;

import com.torsato.base.IFactoryBase;
import com.ralsatec.utils.e0;

public class SdkApplication extends com.ralsatec.SdkApplication {
    @Override
    public void adapterChannelApi() {
        // n1 is called only when I() returns null, so repeat calls leave an existing value in
        // place.
        if (e0.S().I() == null) {
            e0.S().n1(new com.torsato.compat.b.a_2((IFactoryBase)e0.S().r()));
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
