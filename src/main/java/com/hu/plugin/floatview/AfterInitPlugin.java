/*
 * Runs as a plugin hook that takes the Activity as its first argument. It collects identifiers and
 * custom parameters from the RalsaTec singleton into a string map, initializes FloatingManager
 * with that map, then registers three listeners that turn floating-view events into RalsaTec
 * login, logout or a channel change. The listeners capture the activity and use it when they fire
 * later. An exception during setup goes to ErrorUtils instead of propagating, so any listener
 * after the failing step is left unregistered.
 */
package com.hu.plugin.floatview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.ultra.sdk.floating.FloatingManager;
import com.ultra.sdk.floating.IChannelInfoListener;
import com.ultra.sdk.floating.ISwitchSubAccountListener;
import com.ralsatec.RalsaTec;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.listener.IPluginListener;

import java.util.HashMap;
import java.util.Map;

public class AfterInitPlugin implements IPluginListener {

    @Override
    public void invokePlugin(Object... objects) {
        try {
            Log.d("plugin.floatview", "=>AfterInitPlugin");
            // objects[0] must be an Activity; an empty array or another type throws, the catch
            // below handles it, and nothing is set up.
            final Activity activity = (Activity) objects[0];

            Log.d("plugin.floatview", "call AfterInitPlugin, activity = " + activity);

            // The left-hand keys are the names FloatingManager receives; numeric ids are turned
            // into strings with String.valueOf, and the other values are passed as returned.
            Map<String, String> map = new HashMap<String, String>();
            map.put("u_product_id", RalsaTec.getInstance().getCustomParams("_hu_pid_"));
            map.put("u_product_key", RalsaTec.getInstance().getCustomParams("_hu_pk_"));
            map.put("channel_id", String.valueOf(RalsaTec.getInstance().getCi()));
            map.put("channel_img_id", String.valueOf(RalsaTec.getInstance().getCii()));
            map.put("channel_name", RalsaTec.getInstance().getCcn());
            map.put("third_channel_id", String.valueOf(RalsaTec.getInstance().getTci()));
            map.put("u_version_code", RalsaTec.getInstance().getRalsaTecVersionCode());
            map.put("u_version_name", RalsaTec.getInstance().getRalsaTecVersionName());
            map.put("c_version_name", RalsaTec.getInstance().getChannelSdkVersionName());
            map.put("cn_project_id", RalsaTec.getInstance().getProjectId(activity));
            map.put("cn_product_id", RalsaTec.getInstance().getCustomParams("channel_product_id"));
            map.put("u_device_id", RalsaTec.getInstance().getDeviceId(activity));
            map.put("push_reg_id", RalsaTec.getInstance().getPushRegId());
            map.put("round_float_icon",RalsaTec.getInstance().getCustomParams("_round_float_icon_"));
            map.put("is_test_environment",RalsaTec.getInstance().getCustomParams("debugEnv"));
            map.put("float_url",RalsaTec.getInstance().getCustomParams("_hu_ultra_custom_url_"));
            map.put("is_demo_app",RalsaTec.getInstance().getCustomParams("isDemoApp"));
            map.put("is_demo_business",RalsaTec.getInstance().getCustomParams("isDemoBusiness"));
            // FloatingManager is initialized before any listener is attached to it.
            FloatingManager.init(activity, map);
            FloatingManager.setSwitchSubAccountListener(new ISwitchSubAccountListener() {

                @Override
                public void onSuccess(boolean reLogin) {

                    // true starts a new login on the same activity, and false logs out.
                    if (reLogin) {
                        RalsaTec.getInstance().login(activity);
                    }
                    else {
                        RalsaTec.getInstance().logout(activity);
                    }
                }
            });

            // This reuses the sub-account listener interface but ignores the flag, so every event
            // here logs out.
            FloatingManager.setLogoutFloatListener(new ISwitchSubAccountListener() {

                @Override
                public void onSuccess(boolean reLogin) {

                    RalsaTec.getInstance().logout(activity);
                }
            });

            FloatingManager.setChannelInfoListener(new IChannelInfoListener() {

                @Override
                public void onSuccess(boolean reLogin, String cci, String ccn, String ctci) {

                    // The incoming channel id is compared as a string, so "12" matches a current
                    // id of 12 and falls through to the same login or logout choice as the
                    // sub-account listener. On a mismatch, cci and ctci are parsed as ints; the
                    // callback runs later, outside the try above, so a parse failure is not caught
                    // there.
                    if (!cci.equals(String.valueOf(RalsaTec.getInstance().getChannelId()))) {
                        RalsaTec.getInstance().soci(Integer.parseInt(cci), ccn, Integer.parseInt(ctci));
                        // The dialog cannot be cancelled, so its single button is the only way to
                        // close it.
                        new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("您是渠道迁移高级用户，为了保证\n您的账号安全，请重启游戏")
                                .setCancelable(false).setPositiveButton("重  启", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The activity finishes and System.exit(0) ends the
                                        // process after soci has received the new channel values.
                                        activity.finish();
                                        System.exit(0);
                                    }
                                }).show();
                    }
                    else {
                        if (reLogin) {
                            RalsaTec.getInstance().login(activity);
                        }
                        else {
                            RalsaTec.getInstance().logout(activity);
                        }
                    }
                }
            });
            Log.d("plugin.floatview", "<=AfterInitPlugin");
        }
        catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
