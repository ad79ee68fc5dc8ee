/*
 * Init keeps an activity and a context in static fields shared across the process, and each later
 * call overwrites both.
 */
package com.games.HZ.SDK;

import android.app.Activity;
import android.content.Context;

public class MyAlarmManager {
    private static Activity currentActivity;
    private static Context currentContext;

    static public void Init(Activity _curActivity, Context _curContext)
    {
        currentActivity = _curActivity;
        currentContext = _curContext;
    }
}
