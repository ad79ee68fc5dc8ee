// Stand-in for the aggregation SDK's core (outside code, not served): reads this channel's config
// asset, creates its plug-ins and routes the game's calls to them. TorsaTo is the same core under its
// white-label name, so both getInstance() calls give one object.
package com.ralsatec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.ralsatec.base.ILifecycleBase;
import com.ralsatec.base.IPayBase;
import com.ralsatec.base.ISdkBase;
import com.ralsatec.base.IUserBase;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.listener.IPluginListener;
import com.torsato.TorsaTo;
import com.torsato.base.IFactoryBase;
import com.torsato.listener.ICommonListener;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.IKickListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.IProtocolListener;
import com.torsato.listener.IResultListener;
import com.torsato.listener.ISwitchAccountListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RalsaTec implements IFactoryBase {
    public static final String CONFIG_ASSET = "ralsatec_config.json";
    private static final String TAG = "RalsaTec";
    private static final String PREFS = "ralsatec";
    private static final String KEY_AGREED = "protocol_agreed";

    private Context context;
    private JSONObject config = new JSONObject();
    private int ci;
    private int tci;
    private String ccn;
    private ISdkBase sdk;
    private IPayBase pay;
    private IUserBase user;
    private ILifecycleBase lifecycle;
    private final List<IPluginListener> afterInitPlugins = new ArrayList<>();

    private IInitListener initListener;
    private ILoginListener loginListener;
    private ISwitchAccountListener switchAccountListener;
    private ILogoutListener logoutListener;
    private IPayListener payListener;
    private IExitListener exitListener;
    private IKickListener kickListener;
    private ICommonListener commonListener;
    private IProtocolListener protocolListener;

    private Activity initActivity;
    private String channelMsg;
    private RoleInfo roleInfo;
    private AlertDialog protocolDialog;
    private int orderCount;

    /** The channel's init result reaches the game only after the after-init plug-ins ran. */
    private final IInitListener coreInitListener = new IInitListener() {
        @Override
        public void onSuccess() {
            for (IPluginListener plugin : afterInitPlugins) {
                plugin.invokePlugin(initActivity);
            }
            initListener.onSuccess();
        }

        @Override
        public void onFailed(String err) {
            initListener.onFailed(err);
        }
    };

    protected RalsaTec() {
    }

    public static RalsaTec getInstance() {
        return TorsaTo.getInstance();
    }

    /** Called by SdkApplication: the config asset, a channel switched by soci(), then the plug-ins. */
    public void loadConfig(Context base) {
        context = base;
        try (InputStream in = base.getAssets().open(CONFIG_ASSET)) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
        SharedPreferences sp = prefs();
        ci = sp.getInt("ci", config.optInt("ci"));
        ccn = sp.getString("ccn", config.optString("ccn"));
        tci = sp.getInt("tci", config.optInt("tci"));
        JSONObject plugins = config.optJSONObject("plugins");
        afterInitPlugins.clear();
        try {
            sdk = (ISdkBase) singleton(plugins.getString("sdk"));
            pay = (IPayBase) singleton(plugins.getString("pay"));
            user = (IUserBase) singleton(plugins.getString("user"));
            lifecycle = (ILifecycleBase) singleton(plugins.getString("lifecycle"));
            JSONArray after = plugins.getJSONArray("after_init");
            for (int i = 0; i < after.length(); i++) {
                afterInitPlugins.add((IPluginListener) Class.forName(after.getString(i)).getDeclaredConstructor().newInstance());
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    private static Object singleton(String className) throws Exception {
        return Class.forName(className).getMethod("getInstance").invoke(null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void onApplicationInit(Context context) {
        lifecycle.onApplicationInit(context);
    }

    public void init(Activity activity, String productId, String productKey) {
        initActivity = activity;
        sdk.init(activity);
    }

    public void login(Activity activity) {
        user.login(activity);
    }

    public void logout(Activity activity) {
        user.logout(activity);
    }

    /** The order gets an sdk order id of the core's own before the channel sees it. */
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        if (orderInfo != null) {
            orderInfo.setSdkOrderId(System.currentTimeMillis() + "" + (++orderCount));
        }
        pay.pay(activity, orderInfo, roleInfo);
    }

    public void exit(Activity activity) {
        sdk.exit(activity);
    }

    public boolean isChannelHasExitDialog() {
        return sdk.isChannelHasExitDialog();
    }

    public void callExtendApi(Activity activity, int code) {
        if (!sdk.callExtendApi(activity, code) && commonListener != null) {
            commonListener.onFailed(code, "extend api " + code + " is not supported by " + ccn);
        }
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void notifyKickResult(String result) {
        Log.i(TAG, "notifyKickResult: " + result);
    }

    public void onCreate(Activity activity) {
        lifecycle.onCreate(activity);
        checkProtocol(activity);
    }

    /** Until the user agrees, each start shows one agreement dialog; after that onAgree comes at once. */
    private void checkProtocol(Activity activity) {
        if (prefs().getBoolean(KEY_AGREED, false)) {
            if (protocolListener != null) {
                protocolListener.onAgree();
            }
            return;
        }
        if (protocolDialog != null && protocolDialog.isShowing()) {
            return;
        }
        protocolDialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs().edit().putBoolean(KEY_AGREED, true).commit();
                    if (protocolListener != null) {
                        protocolListener.onAgree();
                    }
                })
                .setNegativeButton("不同意", null)
                .show();
    }

    public JSONObject getProtocolResult(Activity activity) {
        if (!prefs().getBoolean(KEY_AGREED, false)) {
            return null;
        }
        try {
            return new JSONObject().put("agree", true);
        } catch (JSONException e) {
            return null;
        }
    }

    public void onStart(Activity activity) {
        lifecycle.onStart(activity);
    }

    public void onRestart(Activity activity) {
        lifecycle.onRestart(activity);
    }

    public void onResume(Activity activity) {
        lifecycle.onResume(activity);
    }

    public void onPause(Activity activity) {
        lifecycle.onPause(activity);
    }

    public void onStop(Activity activity) {
        lifecycle.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        lifecycle.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lifecycle.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle.onActivityResult(activity, requestCode, resultCode, data);
    }

    public int getChannelId() {
        return ci;
    }

    public int getCi() {
        return ci;
    }

    public int getCii() {
        return config.optInt("cii");
    }

    public int getTci() {
        return tci;
    }

    public String getCcn() {
        return ccn;
    }

    public String getChannelName() {
        return config.optString("channel_name");
    }

    public String getProjectId(Context context) {
        return config.optString("project_id");
    }

    public String getCustomParams(String key) {
        JSONObject params = config.optJSONObject("custom_params");
        return params == null ? "" : params.optString(key);
    }

    /** Switches the channel for the next start. */
    public void soci(int ci, String ccn, int tci) {
        prefs().edit().putInt("ci", ci).putString("ccn", ccn).putInt("tci", tci).commit();
    }

    public String getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }

    public String getRalsaTecVersionCode() {
        return "1";
    }

    public String getRalsaTecVersionName() {
        return "1.0";
    }

    public String getChannelSdkVersionName() {
        return sdk.getChannelVersion();
    }

    /** A per-install id, made on first use and kept. */
    public String getDeviceId(Context context) {
        String id = prefs().getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("device_id", id).commit();
        }
        return id;
    }

    public void getOAID(Activity activity, IResultListener listener) {
        listener.onRet(getDeviceId(activity));
    }

    public String getPushRegId() {
        return "";
    }

    public void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The scanner needs a camera device, which this stand-in does not drive. */
    public void launchBarcodeScanner(Activity activity, String data) {
        Log.i(TAG, "launchBarcodeScanner: " + data);
    }

    public RalsaTec setInitListener(IInitListener listener) {
        initListener = listener;
        return this;
    }

    public IInitListener getInitListener() {
        return initListener == null ? null : coreInitListener;
    }

    public RalsaTec setLoginListener(ILoginListener listener) {
        loginListener = listener;
        return this;
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public RalsaTec setSwitchAccountListener(ISwitchAccountListener listener) {
        switchAccountListener = listener;
        return this;
    }

    public ISwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public RalsaTec setLogoutListener(ILogoutListener listener) {
        logoutListener = listener;
        return this;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public RalsaTec setPayListener(IPayListener listener) {
        payListener = listener;
        return this;
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    public RalsaTec setExitListener(IExitListener listener) {
        exitListener = listener;
        return this;
    }

    public IExitListener getExitListener() {
        return exitListener;
    }

    public RalsaTec setKickListener(IKickListener listener) {
        kickListener = listener;
        return this;
    }

    public IKickListener getKickListener() {
        return kickListener;
    }

    public RalsaTec setCommonListener(ICommonListener listener) {
        commonListener = listener;
        return this;
    }

    public ICommonListener getCommonListener() {
        return commonListener;
    }

    public RalsaTec setProtocolListener(IProtocolListener listener) {
        protocolListener = listener;
        return this;
    }

    public IProtocolListener getProtocolListener() {
        return protocolListener;
    }
}
