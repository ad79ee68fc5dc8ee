/*
 * Runs a vivo payment for one order. pay stores the order in static fields, merges the role data,
 * builds the vivo pay request and maps the vivo result code to success, cancel or failure. The
 * static paySuccess, payFailed and payCancel read those same fields and notify RalsaTec's pay
 * listener, so they report whichever order the latest pay call stored.
 */
package com.ralsatec.channel.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatec.RalsaTec;
import com.ralsatec.base.IPayBase;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.error.ErrorUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay implements IPayBase {
    public static String TAG = Sdk.TAG_PRE + "pay";

    private static OrderInfo orderInfo;
    private static String orderId;

    @Override
    public void pay(final Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        Log.d(TAG, "pay");

        // Returns before the static fields are touched, so the failure reports the cp order id of
        // an earlier payment, or null if there was none.
        if (orderInfo == null) {
            payFailed("订单信息为null");
            return;
        }

        orderId = orderInfo.getSdkOrderId();
        Pay.orderInfo = orderInfo;

        // Role data must be stored before the request is built, because the role id, role name and
        // server name are read back from RoleInfoUtil.
        updateRoleInfo(roleInfo);

        try {
            // The amount cast to int drops any fraction, so 600.9 becomes "600". The user id is
            // the vivo open id, or the uid from the user info when the open id is empty.
            VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder()
                    .setAppId(RalsaTec.getInstance().getCustomParams("channel_app_id"))
                    .setCpOrderNo(getOrderId())
                    .setProductName(orderInfo.getGoodsName())
                    .setProductDesc(orderInfo.getGoodsDesc())
                    .setOrderAmount(String.valueOf((int) orderInfo.getAmount()))
                    .setVivoSignature(orderInfo.getServerMessage())
                    .setExtUid(TextUtils.isEmpty(User.getInstance().getOpenId()) ? User.getInstance().getUserInfo().getUid() : User.getInstance().getOpenId())
                    .setNotifyUrl(orderInfo.getCallbackUrl())
                    .setExtInfo(RoleInfoUtil.getRoleId())
                    .setRoleName(RoleInfoUtil.getRoleName())
                    .setServerName(RoleInfoUtil.getServerName())
                    .build(), new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int payCode, OrderResultInfo orderResultInfo) {
                    switch (payCode) {
                        // On success the vivo transaction number is first reported as a completed
                        // order, and then the listener is notified.
                        case 0:
                            List<String> list = new ArrayList<String>();
                            list.add(orderResultInfo.getTransNo());
                            VivoUnionSDK.reportOrderComplete(list, false);
                            paySuccess();
                            break;
                        case -1:
                            payCancel();
                            break;
                        case -100:
                            payFailed("未知异常");
                            break;
                        default:
                            payFailed("支付失败");
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // An exception here is only printed; no listener is called.
            ErrorUtils.printExceptionInfo(e);
        }

    }

    @Override
    public String getChannelPayParams() {
        // Always yields {"version":"3"}; the catch exists because put declares the checked
        // JSONException.
        JSONObject channelPayParams = new JSONObject();
        try {
            channelPayParams.put("version", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelPayParams.toString();
    }

    public String getOrderId() {
        // Uses the SDK order id and falls back to the cp order id when that id is null or empty.
        return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderId() : orderId;
    }

    private void updateRoleInfo(RoleInfo roleInfo) {
        // An existing stored role is updated in place on its six server, role and level fields, so
        // its other fields are kept. When none is stored, the given role is stored as is.
        // Exceptions are printed and swallowed.
        try {
            RoleInfo sdkRoleInfo = RoleInfoUtil.getRoleInfo();
            if (sdkRoleInfo != null) {
                sdkRoleInfo.setServerId(roleInfo.getServerId());
                sdkRoleInfo.setServerName(roleInfo.getServerName());
                sdkRoleInfo.setRoleId(roleInfo.getRoleId());
                sdkRoleInfo.setRoleName(roleInfo.getRoleName());
                sdkRoleInfo.setRoleLevel(roleInfo.getRoleLevel());
                sdkRoleInfo.setVipLevel(roleInfo.getVipLevel());
                RoleInfoUtil.setRoleInfo(sdkRoleInfo);
            } else {
                RoleInfoUtil.setRoleInfo(roleInfo);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public static void paySuccess() {
        Log.d(TAG, "paySuccess");
        if (RalsaTec.getInstance().getPayListener() != null) {
            // Passes the SDK order id, the cp order id and the order's extra params.
            RalsaTec.getInstance().getPayListener().onSuccess(orderId, orderInfo.getCpOrderId(), orderInfo.getExtraParams());
        }
    }

    public static void payFailed(String msg) {
        Log.e(TAG, "payFailed msg:" + msg);
        if (RalsaTec.getInstance().getPayListener() != null) {
            RalsaTec.getInstance().getPayListener().onFailed(orderInfo != null ? orderInfo.getCpOrderId() : null, msg);
        }
    }

    public static void payCancel() {
        Log.d(TAG, "payCancel");
        if (RalsaTec.getInstance().getPayListener() != null) {
            RalsaTec.getInstance().getPayListener().onCancel(orderInfo.getCpOrderId());
        }
    }

    /**
     * Volatile, so threads that skip the lock in getInstance see a fully built instance.
     */
    private volatile static Pay instance;

    private Pay() {
    }

    public static Pay getInstance() {
        if (instance == null) {
            synchronized (Pay.class) {
                if (instance == null) {
                    instance = new Pay();
                }
            }
        }
        return instance;
    }

}
