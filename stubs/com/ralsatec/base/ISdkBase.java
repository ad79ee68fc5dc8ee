// Stand-in for the aggregation SDK's plug-in interface (outside code), as the vivo Sdk implements it.
package com.ralsatec.base;

import android.app.Activity;

public interface ISdkBase {
    void init(Activity activity);

    void exit(Activity activity);

    boolean isChannelHasExitDialog();

    boolean callExtendApi(Activity activity, int code);

    String getChannelVersion();
}
