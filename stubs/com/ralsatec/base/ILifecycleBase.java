// Stand-in for the aggregation SDK's plug-in interface (outside code), as the vivo Lifecycle implements it.
package com.ralsatec.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ILifecycleBase {
    void onApplicationInit(Context context);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
}
