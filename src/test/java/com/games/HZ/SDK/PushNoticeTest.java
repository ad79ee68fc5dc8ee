/*
 * Checks the stamina push broadcast. A notification is posted only when the PackageName and Title
 * extras are both set and MainActivity is not the top task. It is posted under the Type extra as
 * its id, shows the Title and Content extras, and opens SplashActivity.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

    /**
     * Builds the broadcast with a fixed action and target package. packageName or title may be
     * null to test a missing extra, and Type 7 is the id the notification is posted under.
     */
    private static Intent push(String packageName, String title) {
        return new Intent("com.Timing.FreeStamina.PushAction").setPackage("com.example.game.vivo")
                .putExtra("PackageName", packageName).putExtra("StatusBar", "体力已回满")
                .putExtra("Title", title).putExtra("Content", "快回来领取吧").putExtra("Type", 7);
    }

    @Test
    public void pushPostsNotificationOnlyWhenComplete() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        app.sendBroadcast(push(null, "体力"));
        app.sendBroadcast(push(app.getPackageName(), null));
        // Makes MainActivity the top activity of the only running task: the in-game case, in which
        // the push must stay silent.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setTasks(Collections.singletonList(top));
        app.sendBroadcast(push(app.getPackageName(), "体力"));
        GameHarness.idle();
        // One empty check covers all three broadcasts above: no package name, no title, and game
        // in front.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        shadowOf(activityManager).setTasks(Collections.emptyList());
        app.sendBroadcast(push(app.getPackageName(), "体力"));
        GameHarness.idle();
        Notification notice = shadowOf(notifications).getNotification(7);
        assertEquals("体力", shadowOf(notice).getContentTitle());
        assertEquals("快回来领取吧", shadowOf(notice).getContentText());
        // The notification's PendingIntent targets SplashActivity, so tapping it starts the app
        // along its launcher path.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
