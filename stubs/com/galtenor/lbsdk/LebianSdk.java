// Stand-in for the Lebian update SDK (outside code): remembers that the privacy agreement was passed on.
package com.galtenor.lbsdk;

import android.app.Application;
import android.content.Context;

public class LebianSdk {
    private static boolean privacyChecked;

    public static void setPrivacyChecked(Application application, Context context) {
        privacyChecked = true;
    }

    public static boolean isPrivacyChecked() {
        return privacyChecked;
    }
}
