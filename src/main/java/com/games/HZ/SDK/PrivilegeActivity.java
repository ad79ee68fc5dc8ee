/*
 * Stores its launch intent in GameCenterSDK for IsGameCenterStart, then finishes at once.
 */
package com.games.HZ.SDK;

import android.app.Activity;
import android.os.Bundle;

public class PrivilegeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameCenterSDK.SetContextContent(getIntent());
        finish();
    }
}
