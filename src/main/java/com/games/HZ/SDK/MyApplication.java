/*
 * Application class that adds nothing to SdkApplication's own startup.
 */
package com.games.HZ.SDK;

import com.torsato.SdkApplication;

public class MyApplication extends SdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
