/*
 * Turns each battery broadcast's level and scale into a whole percentage for SDKInfo; level 45
 * with scale 50 gives 90.
 */
package com.games.HZ.SDK;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //百分比
        SDKInfo.SetBatteryLevel(intent.getExtras().getInt("level")*100/intent.getExtras().getInt("scale"));

    }

}
