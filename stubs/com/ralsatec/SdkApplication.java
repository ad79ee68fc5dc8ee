// Stand-in for the aggregation SDK's application class (outside code): loads the channel config and
// plug-ins when the app starts, lets the white label install its adapter, then inits the lifecycle plug-in.
package com.ralsatec;

import android.app.Application;
import android.content.Context;

public class SdkApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RalsaTec.getInstance().loadConfig(base);
        adapterChannelApi();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RalsaTec.getInstance().onApplicationInit(this);
    }

    public void adapterChannelApi() {
    }
}
