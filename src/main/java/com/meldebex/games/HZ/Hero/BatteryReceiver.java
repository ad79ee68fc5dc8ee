/*
 * Turns each battery broadcast's level and scale extras into a percentage for SDKInfo, e.g. level
 * 45, scale 50 gives 90.
 */
package com.meldebex.games.HZ.Hero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.games.HZ.SDK.SDKInfo;

class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context contextHZ, Intent intentHZ) {
        SDKInfo.SetBatteryLevel(intentHZ.getExtras().getInt("level") * 100 / intentHZ.getExtras().getInt("scale"));
    }
}
