// Stand-in for the Bugly crash reporter (outside code): counts the init calls.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static int initCount;

    /**
     * Only counts the call and installs no crash handler, unlike Bugly, which starts crash
     * reporting.
     */
    public static void initCrashReport(Context context) {
        initCount++;
    }

    public static int getInitCount() {
        return initCount;
    }
}
