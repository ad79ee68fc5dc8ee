/*
 * Reflectively calls the static init(Map) of com.galtenor.open.GlobalSettings during onInit,
 * loading the class through the context's class loader, and records that it ran. onStart later
 * calls onInitMissing if that initialization never happened.
 */
package com.galtenor.lbsdk.settings;

import com.galtenor.lbsdk.base.BaseUtil;
import com.galtenor.lbsdk.module.BaseModule;
import com.galtenor.lbsdk.reflect.ReflectCall;

import java.util.Map;

public class GlobalSettingsInit extends BaseModule {
    private boolean initialized;

    private void initSettings(Map<String, String> config) {
        new ReflectCall("com.galtenor.open.GlobalSettings",
                BaseUtil.getClassLoader(getContext())).invoke("init", new Class[] {Map.class}, config);
        // Set only after invoke returns, so onStart reports a missing init whenever this line was
        // not reached.
        initialized = true;
    }

    @Override
    protected void onInit(Map<String, String> config) {
        super.onInit(config);
        initSettings(config);
    }

    @Override
    public void onStart() {
        super.onStart();

        // settings were never initialized
        if (!initialized) {
            onInitMissing();
        }
    }
}
