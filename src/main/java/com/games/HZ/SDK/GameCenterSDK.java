/*
 * Keeps the activity given to Init and the launch intent stored by PrivilegeActivity.
 * ToGameCenterStart opens a game-center link through that activity, so Init must come first.
 * IsGameCenterStart reports whether the stored intent came from com.vivo.game.
 */
package com.games.HZ.SDK;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class GameCenterSDK {
    private static Activity m_curActivity;
    private static Intent m_LaunchIntent;

    static public void Init(Activity activity) {
        m_curActivity = activity;
    }

    static public void ToGameCenterStart(String gameUrl) {
        Intent secondIntent = new Intent(Intent.ACTION_VIEW);
        secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null or empty URL falls back to the built-in game-center link.
        if(gameUrl == null || gameUrl.isEmpty())
        {
            gameUrl = "vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.example.game.vivo&t_from=Privilege_com.example.game.vivo";
        }
        secondIntent.setData(Uri.parse(gameUrl));
        // Attached to every launch, whether the URL was given or is the default.
        secondIntent.putExtra("privilege_start_uri", "bytk://com.example.game.vivo/openjump");
        m_curActivity.startActivity(secondIntent);
    }

    static public boolean IsGameCenterStart() {
        // Stays false until PrivilegeActivity has stored an intent.
        if(m_LaunchIntent == null)
        {
            return false;
        }
        if (m_LaunchIntent != null) {
            // 取出启动来源包名
            String fromPkg = m_LaunchIntent.getStringExtra("fromPackage");
            Log.e("gamecenter--->", String.valueOf(fromPkg));
            // Only an exact package match counts; a missing extra gives false.
            if (fromPkg != null && !fromPkg.isEmpty() && fromPkg.equals("com.vivo.game")) {
                return true;
            }
        }
        return false;
    }

    static public void SetContextContent(Intent intent)
    { m_LaunchIntent = intent; }
    static public Intent GetContextContent()
    { return m_LaunchIntent; }
}
