// Stand-in for the aggregation SDK's error helper (outside code): logs the exception.
package com.ralsatec.error;

import android.util.Log;

public class ErrorUtils {
    public static void printExceptionInfo(Exception e) {
        Log.e("ralsatec.error", String.valueOf(e), e);
    }
}
