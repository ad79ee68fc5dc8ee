/*
 * Handles the timed stamina push broadcast. When the app named in the PackageName extra is not in
 * front, it builds a notification from the extras and posts it. Tapping the notification either
 * brings the app's existing task forward, with the intent that IsBackgroundRun fills in, or
 * launches SplashActivity.
 */
package com.games.HZ.SDK;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class RequestAlarmReceiver extends BroadcastReceiver {
    private NotificationManager mNotifyMgr;
    private Notification notification;
    public static final int mNotificationId = 1;

    public boolean isTopActivity(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front-most task is examined.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        if (runningTaskInfos.size() > 0) {
            if (packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing intent, action or context ends handling silently.
        if (intent == null || intent.getAction() == null || context == null) return;
        String packageName = intent.getStringExtra("PackageName");
        if (packageName == null || packageName.length() <= 0) return;

        // The game being in front suppresses the notification before the action is checked.
        if (isTopActivity(context, packageName)) return;
        //不在游戏中时才推送
        if (intent.getAction().equals("com.Timing.FreeStamina.PushAction")) {
            String statusBar = intent.getStringExtra("StatusBar");
            String title = intent.getStringExtra("Title");
            String content = intent.getStringExtra("Content");
            int type = intent.getIntExtra("Type", 0);
            // The status bar, title and content texts must all be non-empty; if any is missing,
            // nothing is posted.
            if (statusBar != null && statusBar.length() > 0 &&
                    title != null && title.length() > 0 &&
                    content != null && content.length() > 0) {

                //跳转到指定Activity
                Intent notificationIntent = new Intent();
                // IsBackgroundRun fills notificationIntent in place when the app has a task.
                // Otherwise the intent targets SplashActivity explicitly.
                if (!IsBackgroundRun(notificationIntent, context, packageName)) {
                    notificationIntent.setClass(context, SplashActivity.class);
                }
                // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
                // PendingIntent, updated to the latest target.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification = new Notification.Builder(context)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setTicker(statusBar)
                        .setContentTitle(title) //设置通知标题
                        .setContentText(content) //设置通知内容
                        .setDefaults(Notification.DEFAULT_SOUND) //设置使用默认声音
                        .setContentIntent(contentIntent)
                        .build();
                // Vibration is added on top of the default sound set in the builder.
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Type is the notification id, so a later push with the same Type replaces the
                // earlier one. A missing Type uses 0.
                mNotifyMgr.notify(type, notification);
            }
        }
    }

    public boolean IsBackgroundRun(Intent intent, Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 20 running tasks and uses the first whose top activity belongs to the
        // package.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(20);
        for (int i = 0; i < list.size(); i++) {
            if (packageName.equals(list.get(i).topActivity.getPackageName())) {
                String activityName = list.get(i).topActivity.getClassName();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                try
                {
                    // Targets the task's current top activity. If that class cannot be loaded, the
                    // component stays unset but the method still returns true.
                    ComponentName cn = new ComponentName(context, Class.forName(activityName));
                    intent.setComponent(cn);
                } catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
                // These flags bring the existing task to the front instead of starting a new
                // instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                return true;
            }
        }
        return false;
    }
}
