/*
 * Connects the vivo union SDK to RalsaTec. init agrees to privacy, registers the account callbacks
 * and reports init success, while exit and callExtendApi forward to vivo. On login, a real-name
 * query races a 3-second timeout, and whichever finishes first reports the login through User;
 * logout and login cancel also go to User. Results reach RalsaTec's init and exit listeners
 * through the helper methods.
 */
package com.ralsatec.channel.vivo;

import android.app.Activity;
import android.util.Log;

import com.ralsatec.RalsaTec;
import com.ralsatec.base.ISdkBase;
import com.ralsatec.error.ErrorUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class Sdk implements ISdkBase {

    /**
     * This is evaluated when the class loads, so RalsaTec must already be usable by then.
     */
    public static String TAG_PRE = "ralsatec." + RalsaTec.getInstance().getCcn() + ".";
    public String TAG = TAG_PRE + "sdk";

    /**
     * Set in init and used by the login callbacks, which run later.
     */
    public Activity mActivity = null;
    /**
     * Never reassigned here, so isChannelHasExitDialog returns true.
     */
    private boolean isChannelHasExitDialog = true;

    private Sdk() {
    }

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        try {
            mActivity = activity;
            // Runs before the account callback is registered. If either call throws, initFailed
            // reports the exception message and initSuccess is not called.
            VivoUnionSDK.onPrivacyAgreed(activity);
            VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String username, String openid, String token) {
                    Log.d(TAG, "onVivoAccountLogin, username: " + username + " openid: " + openid);
                    // 3秒内未返回实名信息则直接继续登录
                    HandlerTimeoutUtils handlerTimeoutUtils = new HandlerTimeoutUtils();
                    // If no real-name result arrives within 3000 ms, the login is reported without
                    // updating age or isRealName.
                    handlerTimeoutUtils.await(3000, new HandlerTimeoutUtils.ITimeoutCallback() {
                        @Override
                        public void onTimeout() {
                            Log.d(TAG, "onTimeout");
                            User.getInstance().loginSuccess(mActivity, openid, username, token);
                        }
                    });

                    VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
                        @Override
                        public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                            Log.d(TAG, "onGetRealNameInfoSucc, isRealName: " + isRealName + " age: " + age);
                            // These are stored even if the timeout already fired and the login was
                            // reported without them.
                            User.getInstance().age = age;
                            User.getInstance().isRealName = isRealName;
                            // cancel returns false once the timeout callback has set its flag.
                            // That path has already reported the login, so this branch skips it
                            // and the login is not reported twice.
                            if (handlerTimeoutUtils.cancel()) {
                                User.getInstance().loginSuccess(mActivity, openid, username, token);
                            }
                        }

                        @Override
                        public void onGetRealNameInfoFailed() {
                            Log.d(TAG, "onGetRealNameInfoFailed..continue login");
                            // A failed lookup still continues the login, under the same cancel
                            // check.
                            if (handlerTimeoutUtils.cancel()) {
                                User.getInstance().loginSuccess(mActivity, openid, username, token);
                            }
                        }
                    });
                }

                @Override
                public void onVivoAccountLogout(int i) {
                    Log.d(TAG, "onVivoAccountLogout, i: " + i);
                    User.getInstance().logoutSuccess();
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    Log.d(TAG, "onVivoAccountLoginCancel");
                    User.getInstance().loginCancel();
                }
            });
            // Reported right after registration; login results arrive later through the callback.
            initSuccess();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            initFailed("初始化异常：" + e.getMessage());
        }

    }

    @Override
    public void exit(final Activity activity) {
        Log.d(TAG, "exit");
        try {
            VivoUnionSDK.exit(activity, new VivoExitCallback() {
                @Override
                public void onExitCancel() {
                    // Declining the vivo exit dialog is reported as an exit failure.
                    exitFailed("用户取消");
                }

                @Override
                public void onExitConfirm() {
                    exitSuccess();
                }
            });
        } catch (Exception e) {
            exitFailed("退出游戏发生异常:" + e.getMessage());
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public boolean isChannelHasExitDialog() {
        return isChannelHasExitDialog;
    }

    @Override
    public boolean callExtendApi(Activity activity, int code) {
        // Only code 7 is handled: it opens the vivo forum and returns true, and any other code
        // returns false.
        switch (code) {
            // 跳转论坛
            case 7:
                VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
                return true;
        }
        return false;
    }

    public void initSuccess() {
        Log.d(TAG, "initSuccess");
        // Each helper logs and notifies the matching RalsaTec listener only when one is set.
        if (RalsaTec.getInstance().getInitListener() != null) {
            RalsaTec.getInstance().getInitListener().onSuccess();
        }
    }

    public void initFailed(String msg) {
        Log.e(TAG, "initFailed msg:" + msg);
        if (RalsaTec.getInstance().getInitListener() != null) {
            RalsaTec.getInstance().getInitListener().onFailed(msg);
        }
    }

    public void exitSuccess() {
        Log.d(TAG, "exitSuccess");
        if (RalsaTec.getInstance().getExitListener() != null) {
            RalsaTec.getInstance().getExitListener().onSuccess();
        }
    }

    public void exitFailed(String msg) {
        Log.e(TAG, "exitFailed msg:" + msg);
        if (RalsaTec.getInstance().getExitListener() != null) {
            RalsaTec.getInstance().getExitListener().onFailed(msg);
        }
    }

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private volatile static Sdk instance;

    public static Sdk getInstance() {
        if (instance == null) {
            synchronized (Sdk.class) {
                if (instance == null) {
                    instance = new Sdk();
                }
            }
        }
        return instance;
    }

    @Override
    public String getChannelVersion() {
        // Reports a fixed string as the channel version.
        return "4.8.7.0";
    }
}
