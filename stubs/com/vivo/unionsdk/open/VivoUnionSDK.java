// Stand-in for the vivo union SDK (outside code; vivo sign-in and billing are not rebuilt). It answers
// with what a test gave it: the signed-in account, the real-name answer, the next pay result and the
// channel info. Unpaid (-1) is the answer to a payment that no test settled.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {
    private static VivoAccountCallback accountCallback;
    private static String[] account;
    private static Boolean realName;
    private static int realNameAge;
    private static boolean realNameAnswers = true;
    private static VivoRealNameInfoCallback pendingRealName;
    private static Integer nextPayCode;
    private static String nextTransNo;
    private static VivoPayInfo lastPayInfo;
    private static final List<String> completedOrders = new ArrayList<>();
    private static String channelInfo = "";
    private static VivoConstants.JumpType lastJump;

    /** Keeps the agreement in the app's storage, as the SDK's services read it when they start. */
    public static void onPrivacyAgreed(Activity activity) {
        activity.getSharedPreferences("vivo_union", Context.MODE_PRIVATE).edit().putBoolean("privacy_agreed", true).commit();
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Answers at once on the calling thread, unlike vivo's SDK, which shows its sign-in screen and
     * answers later.
     */
    public static void login(Activity activity) {
        if (account != null) {
            accountCallback.onVivoAccountLogin(account[0], account[1], account[2]);
        } else {
            accountCallback.onVivoAccountLoginCancel();
        }
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (!realNameAnswers) {
            pendingRealName = callback;
        } else if (realName != null) {
            callback.onGetRealNameInfoSucc(realName, realNameAge);
        } else {
            callback.onGetRealNameInfoFailed();
        }
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }

    /**
     * Only records the type, unlike vivo's SDK, which opens the chosen page.
     */
    public static void jumpTo(VivoConstants.JumpType type) {
        lastJump = type;
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult(channelInfo);
    }

    /**
     * Answers at once without a cashier, unlike vivo's SDK, which shows its payment screen first.
     */
    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        lastPayInfo = payInfo;
        if (nextPayCode == null) {
            callback.onVivoPayResult(-1, new OrderResultInfo(null));
        } else {
            int code = nextPayCode;
            nextPayCode = null;
            callback.onVivoPayResult(code, new OrderResultInfo(nextTransNo));
        }
    }

    /**
     * Only records the numbers, unlike vivo's SDK, which reports the completed orders to its
     * server.
     */
    public static void reportOrderComplete(List<String> transNos, boolean autoReport) {
        completedOrders.addAll(transNos);
    }

    // What a test sets, as the vivo account service and cashier would.

    public static void signIn(String username, String openid, String token) {
        account = new String[]{username, openid, token};
    }

    public static void setRealNameInfo(boolean isRealName, int age) {
        realName = isRealName;
        realNameAge = age;
    }

    /** false: real-name queries get no answer until the test answers the pending callback. */
    public static void setRealNameAnswers(boolean answers) {
        realNameAnswers = answers;
    }

    public static VivoRealNameInfoCallback getPendingRealName() {
        return pendingRealName;
    }

    public static void setNextPayResult(int code, String transNo) {
        nextPayCode = code;
        nextTransNo = transNo;
    }

    public static void setChannelInfo(String info) {
        channelInfo = info;
    }

    public static VivoPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    public static List<String> getCompletedOrders() {
        return completedOrders;
    }

    public static VivoConstants.JumpType getLastJump() {
        return lastJump;
    }
}
