/*
 * Bridges the vivo channel's account calls to the core's login and logout listeners. login only
 * starts the channel login, and its outcome comes back through loginSuccess or loginCancel.
 * loginSuccess records the account and notifies the core's login listener, while logoutSuccess
 * clears the account and notifies the logout listener. All callers share the one instance from
 * getInstance.
 */
package com.ralsatec.channel.vivo;

import android.app.Activity;
import android.util.Log;

import com.ralsatec.RalsaTec;
import com.ralsatec.base.IUserBase;
import com.torsato.bean.UserInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class User implements IUserBase {
    public static String TAG = Sdk.TAG_PRE + "user";

    /**
     * Set from the real-name reply during login; they keep their values when no reply comes.
     */
    public int age;
    public boolean isRealName;

    private String openId;
    private UserInfo userInfo;

    private User() {
    }

    @Override
    public void login(Activity activity) {
        Log.d(TAG, "login");
        // Nothing is returned here; the game hears the result only when loginSuccess or
        // loginCancel is called.
        VivoUnionSDK.login(activity);
    }

    @Override
    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        // The channel SDK is not asked to log out; only the local account is dropped and the
        // listener told.
        logoutSuccess();
    }

    public void loginSuccess(Activity activity, String openid, String username, String token) {
        Log.d(TAG, "loginSuccess, username: " + username + " openid: " + openid);
        openId = openid;
        userInfo = new UserInfo();
        // The openid serves as the uid, and the username is only logged.
        userInfo.setUid(openid);
        userInfo.setToken(token);
        // With no login listener the success is dropped, though openId and userInfo are still
        // kept.
        if (RalsaTec.getInstance().getLoginListener() != null) {
            RalsaTec.getInstance().getLoginListener().onSuccess(userInfo);
        }
    }

    public void logoutSuccess() {
        Log.d(TAG, "logoutSuccess");
        openId = null;
        userInfo = null;
        if (RalsaTec.getInstance().getLogoutListener() != null) {
            RalsaTec.getInstance().getLogoutListener().onSuccess();
        }
    }

    public void loginCancel() {
        Log.d(TAG, "loginCancel");
        if (RalsaTec.getInstance().getLoginListener() != null) {
            RalsaTec.getInstance().getLoginListener().onCancel();
        }
    }

    public String getOpenId() {
        return openId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * volatile lets the double-checked lock below hand other threads a fully built instance.
     */
    private volatile static User instance;

    public static User getInstance() {
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }
        return instance;
    }
}
