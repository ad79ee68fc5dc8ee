/*
 * Connects a Unity game to the TorsaTo channel SDK. Unity calls the static methods, and results go
 * back to Unity as "type|payload" strings through SendCallbackMessage. Init stores the activity
 * and context and registers a protocol listener; once the protocol is agreed, SDKInit registers
 * the result listeners and starts the SDK. Login, logout, quit, pay, role level-up and kick
 * reports are posted to one static Handler, which forwards them to the SDK only after init has
 * succeeded. Static flags shared by the listeners, the handler and the public methods track init,
 * a pending login and login state.
 */
package com.games.HZ.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galtenor.lbsdk.LebianSdk;
import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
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
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKConnector {

    /**
     * Set by Init. Most SDK calls here pass currentActivity, so Init or OnCreate must run before
     * them.
     */
    public static Activity currentActivity;
    public static Context currentContext;
    public static String token;


    /**
     * Built in the static initializer, so it is bound to the looper of whichever thread first
     * initializes this class. Worker threads from Login, Logout, Quit, Pay and RoleLevelUp post to
     * it, as does the kick listener, and handleMessage runs on that looper.
     */
    private static Handler handler;

    /**
     * isInit means init has been requested; mIsInitSuccess means the init listener reported
     * success. The handler refuses all work until mIsInitSuccess is true.
     */
    private static boolean isInit = false;
    private static boolean mIsInitSuccess = false;
    private static boolean mIsLoginSuccess = false;
    /**
     * Blocks a second login request while one is pending. Any login or switch result clears it
     * through CancelCountDownTime, and so does the timer running out.
     */
    private static boolean mIsLogining = false;
    /**
     * Message codes for the handler; each what value picks one branch in handleMessage.
     */
    private static int mLogin_ID = 0;
    private static int mLogout_ID = 1;
    private static int mQuit_ID = 2;
    private static int mPay_ID = 3;
    private static int mRoleLevelUp = 4;
    private static int mReport_Kick = 5;
    /**
     * The kick listener writes this just before posting mReport_Kick, and the handler reads it
     * when that message runs.
     */
    private static String mKickType = "1";  //0 该账号被顶了，1 该账号被封了

    /**
     * Set by login or switch-account success; GetUID returns "" while it is still null.
     */
    private static String uId;

    private static String product_id = "YOUR_PRODUCT_ID";
    private static String product_key = "YOUR_PRODUCT_KEY";

    static {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Until init succeeds, every message shows a wait toast, calls Init again and
                    // returns, whatever its what value. The request it carried is not replayed
                    // afterwards, so the caller has to ask again.
                    if (!mIsInitSuccess) {
                        Toast.makeText(currentContext, "请稍等片刻重试", Toast.LENGTH_SHORT).show();
                        Init(currentActivity, currentContext);
                        return;
                    }

                    if (msg.what == mLogin_ID) {
                        // While a login is pending and its 10-second window is still open, a new
                        // request only shows a toast.
                        if (!mIsLogining) {
                            mIsLogining = true;
                            // The timer starts before login, so a login that never reports back
                            // frees mIsLogining after 10 seconds.
                            StartCountDownTime();
                            Logger("HeroUSDK======>", "login start");
                            TorsaTo.getInstance().login(currentActivity);
                        } else {
                            Toast.makeText(currentContext, "正在登录中...", Toast.LENGTH_SHORT).show();
                        }

                    } else if (msg.what == mLogout_ID) {
                        TorsaTo.getInstance().logout(currentActivity);
                    } else if (msg.what == mQuit_ID) {
                        // arg1 is 0 when Quit got showSDKDialog false. The SDK exit is then used
                        // only if the channel has its own exit dialog. Otherwise Unity receives
                        // type 7, sent as "7|null" because the message is null, and handles the
                        // quit itself.
                        if (msg.arg1 == 0) {
                            if (TorsaTo.getInstance().isChannelHasExitDialog()) {
                                TorsaTo.getInstance().exit(currentActivity);
                            } else {
                                SendCallbackMessage(7, null);
                            }
                        } else {
                            TorsaTo.getInstance().exit(currentActivity);
                        }
                    } else if (msg.what == mPay_ID) {
                        // obj is the two-element array built in Pay: index 0 holds the order and
                        // index 1 the role.
                        Object[] pay = (Object[]) msg.obj;
                        TorsaTo.getInstance().pay(currentActivity, (OrderInfo) pay[0], (RoleInfo) pay[1]);
                    } else if (msg.what == mRoleLevelUp) {
                        TorsaTo.getInstance().roleLevelUp(currentActivity, (RoleInfo) msg.obj);
                    } else if (msg.what == mReport_Kick) {
                        TorsaTo.getInstance().notifyKickResult(mKickType);
                    }

                } catch (Exception e) {

                }
            }
        };
    }


    /**
     * Created by the first StartCountDownTime and reused after that. onDestroy cancels and drops
     * it, so the next login creates a new one.
     */
    private static CountDownTimer timer;

    /**
     * Filled by the getOAID listener and null until that listener answers.
     */
    private static String oaid;

    /**
     * Also reached again from the handler's retry and from OnCreate. GameCenterSDK.Init and the
     * SDK's onCreate run on each such call, while SDKInit guards itself with isInit.
     */
    public static void Init(final Activity mainActivity, final Context context) {
        currentActivity = mainActivity;
        currentContext = context;

        GameCenterSDK.Init(mainActivity);

        GetChannel();

        // Without a network only the MuZhiWan channel stops here. Every other channel goes on to
        // register the protocol listener. isNetworkConnected shows its own toast.
        if (!isNetworkConnected()) {
            if (SDKInfo.GetChannelName() == SDKInfo.E_ChannelName.MuZhiWan) {
                return;
            }
        }

        // The "HeroProtocol" intent extra tells whether the privacy protocol was already agreed.
        // An absent extra counts as false, and init then waits for onAgree.
        boolean handlerProtocol = currentActivity.getIntent().getBooleanExtra("HeroProtocol", false);
        // Registered before the SDK's onCreate and getProtocolResult calls, so the listener is in
        // place for any agreement reported from then on. The result of getProtocolResult is
        // discarded here.
        CheckSDKAgree();

        TorsaTo.getInstance().onCreate(currentActivity);
        TorsaTo.getInstance().getProtocolResult(currentActivity);

        // 已同意隐私协议时才调init
        if (handlerProtocol) {
            SDKInit(); // 初始化SDK
        }

    }

    static void CheckSDKAgree() {
        TorsaTo.getInstance().setProtocolListener(new IProtocolListener() {

            @Override
            public void onAgree() {
                // Acts only when the stored activity is a MainActivity. It marks privacy as
                // checked for LebianSdk, starts the game, inits the SDK and reports agreement to
                // Unity as type 22 with "1". For any other activity, agreement does nothing here.
                if (currentActivity instanceof MainActivity) {
                    LebianSdk.setPrivacyChecked(currentActivity.getApplication(), currentActivity.getApplicationContext());
                    ((MainActivity) currentActivity).GameStart(true);

                    SDKInit();
                    OnSetAgreeProtocal(true);
                }
            }
        });
    }

    public static void SDKInit() {
        // Listeners are registered before init so the init result has a receiver. isInit is set
        // first and a failed init clears it, even when the channel reports the failure during the
        // init call, so a later SDKInit, including the retry path in the handler, calls init again.
        if (!isInit) {
            isInit = true;
            InitListener();
            TorsaTo.getInstance().init(currentActivity, product_id, product_key);
            getOAID();
        }
    }

    /**
     * Registers all listeners in one chain before init. Each result becomes a Unity callback whose
     * type names the event: 1 login or switch, 2 logout, 4 pay, 6 exit, 20 kick, 21 common
     * listener success.
     */
    private static void InitListener() {
        TorsaTo.getInstance().setInitListener(new IInitListener() {
            @Override
            public void onSuccess() {
                mIsInitSuccess = true;
                Logger("init", "success");
            }

            @Override
            public void onFailed(String err) {
                mIsInitSuccess = false;
                isInit = false;
                Logger("init", err);
            }
        }).setLoginListener(new ILoginListener() {
            @Override
            public void onSuccess(UserInfo user) {
                CancelCountDownTime();
                // Success sends type 1 with JSON such as
                // {"Login":"1","uid":...,"token":...,"productKey":...}. It then runs
                // QurryCertification, which happens on a fresh login but not on an account switch.
                token = user.getToken();
                uId = user.getUid();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("Login", "1");
                    obj.put("uid", uId);
                    obj.put("token", token);
                    obj.put("productKey", product_key);
                    SendCallbackMessage(1, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mIsLoginSuccess = true;
                QurryCertification();
                Logger("login", "success");
            }

            @Override
            public void onFailed(String err) {
                // Failure and cancel both send {"Login":"0"} as type 1, so the payload is the same
                // for either.
                CancelCountDownTime();
                Logger("login", err);

                JSONObject obj = new JSONObject();
                try {
                    obj.put("Login", "0");
                    SendCallbackMessage(1, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                CancelCountDownTime();
                Logger("login", "cancel");

                JSONObject obj = new JSONObject();
                try {
                    obj.put("Login", "0");
                    SendCallbackMessage(1, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setSwitchAccountListener(new ISwitchAccountListener() {
            @Override
            public void onSuccess(UserInfo user) {
                // Sends the same type 1 payload as login but skips QurryCertification. A failed or
                // cancelled switch sends nothing to Unity and only resets the login guard.
                CancelCountDownTime();
                token = user.getToken();
                uId = user.getUid();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("Login", "1");
                    obj.put("uid", uId);
                    obj.put("token", token);
                    obj.put("productKey", product_key);
                    SendCallbackMessage(1, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mIsLoginSuccess = true;
                Logger("switch", "success");
            }

            @Override
            public void onFailed(String err) {
                CancelCountDownTime();
                Logger("switch", err);
            }

            @Override
            public void onCancel() {
                CancelCountDownTime();
                Logger("switch", "cancel");
            }
        }).setLogoutListener(new ILogoutListener() {
            @Override
            public void onSuccess() {
                // Clears mRoleInfo, so role data from SetLoginGameInfo does not outlive the
                // session.
                SendCallbackMessage(2, "");
                mIsLoginSuccess = false;
                mRoleInfo = null;
                Logger("logout", "success");
            }

            @Override
            public void onFailed(String err) {
                Logger("logout", err);
            }
        }).setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String ext) {
                // All pay results go out as type 4, with state "1" for success, "-1" for failure
                // and "0" for cancel. Only success carries the SDK order id; the others send an
                // empty string. The ext argument is not forwarded.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("state", "1");
                    obj.put("sdkOrderID", sdkOrderId);
                    obj.put("cpOrderID", cpOrderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(4, obj.toString());
                Logger("pay", "success");
            }

            @Override
            public void onFailed(String cpOrderId, String err) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("state", "-1");
                    obj.put("sdkOrderID", "");
                    obj.put("cpOrderID", cpOrderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(4, obj.toString());
                Logger("pay fail", err);
            }

            @Override
            public void onCancel(String cpOrderId) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("state", "0");
                    obj.put("sdkOrderID", "");
                    obj.put("cpOrderID", cpOrderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(4, obj.toString());
                Logger("pay", "cancel");
            }
        }).setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                SendCallbackMessage(6, null);
                mIsLoginSuccess = false;
                Logger("exit", "success");
            }

            @Override
            public void onFailed(String err) {
                Logger("exit fail", err);
            }
        }).setKickListener(new IKickListener() {
            @Override
            public void onKick(int flag, String content) {
                // Flag 0 sets kick type "1" and sends type 20 with the content. Any other flag
                // sets "0" and sends nothing to Unity. Both cases post mReport_Kick, so the
                // handler reports the type back to the SDK on its looper.
                if (flag == 0) {
                    // 该账号被封 1
                    mKickType = "1";
                    SendCallbackMessage(20, content);
                    Logger("Kick", "yes");
                } else {
                    // 顶号了 0
                    mKickType = "0";
                    Logger("Kick", "no");
                }
                handler.sendEmptyMessage(mReport_Kick);
            }
        });

        // Registered separately from the chain. Success forwards the content to Unity as type 21;
        // failure is only logged.
        TorsaTo.getInstance().setCommonListener(new ICommonListener() {
            @Override
            public void onSuccess(int type, String content) {
                SendCallbackMessage(21, content);
                Logger("实名认证", "实名认证成功" + content);
            }

            @Override
            public void onFailed(int type, String content) {
                Logger("实名认证", "实名认证失败" + content);
            }
        });
    }

    /**
     * SDKInit does nothing once isInit is set, so repeated Login calls do not re-init. The thread
     * only posts mLogin_ID; the login itself runs in the handler, which drops it if init has not
     * yet succeeded.
     */
    public static void Login() {
        if (!isInit) {
            SDKInit();
        }

        Thread loginThread = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(mLogin_ID);
            }
        });
        loginThread.start();
    }


    private static void StartCountDownTime() {
        if (timer == null) {
            // One 10-second window. onFinish clears mIsLogining so a login that never reported
            // back can be retried. Calling start on the existing timer restarts the window.
            timer = new CountDownTimer(10 * 1000, 10 * 1000) {
                @Override
                public void onTick(long l) {
                    Logger("timer======>", "onTick");
                }

                @Override
                public void onFinish() {
                    Logger("timer======>", "finish");
                    mIsLogining = false;
                }
            };
        }
        timer.start();
    }

    /**
     * Called from every login and switch result, and clears the guard even when no timer exists.
     */
    private static void CancelCountDownTime() {
        mIsLogining = false;

        Logger("timer======>", "cancel");

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Holds the last role passed to SetLoginGameInfo and is cleared on logout. RoleLevelUp and Pay
     * build their own objects and leave it alone.
     */
    static RoleInfo mRoleInfo = null;
    /**
     * The arguments are copied into finals for the worker thread, and reserved is not read.
     * Amounts go through ParseAmount, so diamond "12" gives 12 and "abc" gives 0. money is cast to
     * int, so a value above Integer.MAX_VALUE wraps.
     */
    public static void RoleLevelUp(String roleId, String reserved, String roleName, String level, String vip, String serverId, String serverName, String partyName, String roleCreateTime, String diamond, String gold, String money) {
        final String _serverId = serverId;
        final String _serverName = serverName;
        final String _roleId = roleId;
        final String _roleName = roleName;
        final String _roleLevel = level;
        final String _vipLevel = vip;
        final String _roleCreateTime = roleCreateTime;
        final String _gold = gold;
        final String _diamond = diamond;
        final String _money = money;
        final String _partyName = partyName;

        Thread sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call reports its own role object, so a second call cannot overwrite it.
                RoleInfo levelInfo = new RoleInfo();
                levelInfo.setServerId(_serverId);
                levelInfo.setServerName(_serverName);
                levelInfo.setRoleId(_roleId);
                levelInfo.setRoleName(_roleName);
                levelInfo.setVipLevel(_vipLevel);
                levelInfo.setRoleLevel(_roleLevel);
                levelInfo.setPartyName(_partyName);
                levelInfo.setRoleCreateTime(_roleCreateTime);
                levelInfo.setBalanceLevelOne(ParseAmount(_diamond));
                levelInfo.setBalanceLevelTwo(ParseAmount(_gold));
                levelInfo.setSumPay((int) ParseAmount(_money));
                handler.obtainMessage(mRoleLevelUp, levelInfo).sendToTarget();

                Logger("roleLevelUp", "call");
            }
        });
        sendThread.start();
    }

    /**
     * The flag travels as arg1, 1 or 0, and the handler chooses the branch later.
     */
    public static void Quit(final boolean showSDKDialog) {
        Thread quitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = mQuit_ID;
                if (showSDKDialog) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                handler.sendMessage(msg);

            }
        });
        quitThread.start();
    }

    public static void Logout() {
        Thread logoutThread = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(mLogout_ID);
            }
        });
        logoutThread.start();
    }

    /**
     * Runs on the caller's thread and calls createNewRole directly, unlike RoleLevelUp, which goes
     * through the handler. Any exception, including one from a null currentActivity, is caught and
     * ignored, so Unity gets no result.
     */
    public static void SetRegisterGameInfo(String roleId, String reserved, String roleName, String level, String vip, String serverId, String serverName, String partyName, String roleCreateTime, String diamond, String gold, String money) {
        try {
            RoleInfo loginRoleInfo = new RoleInfo();
            loginRoleInfo.setServerId(serverId);
            loginRoleInfo.setServerName(serverName);
            loginRoleInfo.setRoleId(roleId);
            loginRoleInfo.setRoleName(roleName);
            loginRoleInfo.setVipLevel(vip);
            loginRoleInfo.setRoleLevel(level);
            loginRoleInfo.setBalanceLevelOne(ParseAmount(diamond)); //第一货币
            loginRoleInfo.setBalanceLevelTwo(ParseAmount(gold)); // 第二货币
            loginRoleInfo.setSumPay((int) ParseAmount(money)); //总付费金额
            loginRoleInfo.setPartyName(partyName);
            loginRoleInfo.setRoleCreateTime(roleCreateTime);
            TorsaTo.getInstance().createNewRole(currentActivity, loginRoleInfo);
        } catch (Exception e) {
        }
    }

    /**
     * Maps the role the same way as SetRegisterGameInfo but keeps it in mRoleInfo before
     * enterGame. reserved and isLogout are not read.
     */
    public static void SetLoginGameInfo(String roleId, String reserved, String roleName, String level, String vip, String serverId, String serverName, String partyName, String roleCreateTime, String diamond, String gold, String money, boolean isLogout) {
        try {
            RoleInfo loginRoleInfo = new RoleInfo();
            loginRoleInfo.setServerId(serverId);
            loginRoleInfo.setServerName(serverName);
            loginRoleInfo.setRoleId(roleId);
            loginRoleInfo.setRoleName(roleName);
            loginRoleInfo.setVipLevel(vip);
            loginRoleInfo.setRoleLevel(level);
            loginRoleInfo.setBalanceLevelOne(ParseAmount(diamond)); //第一货币
            loginRoleInfo.setBalanceLevelTwo(ParseAmount(gold)); // 第二货币
            loginRoleInfo.setSumPay((int) ParseAmount(money)); //总付费金额
            loginRoleInfo.setPartyName(partyName);
            loginRoleInfo.setRoleCreateTime(roleCreateTime);
            mRoleInfo = loginRoleInfo;
            TorsaTo.getInstance().enterGame(currentActivity, mRoleInfo);
        } catch (Exception e) {
        }
    }

    public static String GetTokenID() {
        return token;
    }

    public static String GetPackageName() {
        String packageName = "";
        try {
            packageName = SDKInfo.GetPackageName();
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * Returns the address the Wi-Fi service reports, or "" if the lookup throws.
     */
    public static String GetDeviceInfo() {
        String deviceInfo = "";
        try {
            WifiManager wifi = (WifiManager) currentActivity.getSystemService(Context.WIFI_SERVICE);
            deviceInfo = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    public static String GetDeviceModel() {
        String result = "";
        try {
            result = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unity receives one string on GameObject "_GameManager_", method SDKCallbackReceiver: the
     * type, a pipe, then the message. A null message is joined as the text "null", so (2, "")
     * gives "2|" while (6, null) gives "6|null".
     */
    public static void SendCallbackMessage(Integer type, String message) {
        UnityPlayer.UnitySendMessage("_GameManager_", "SDKCallbackReceiver", type.toString() + "|" + message);
    }

    /**
     * Skips Init once init has succeeded; otherwise the activity serves as both activity and
     * context.
     */
    public static void OnCreate(Activity main_activity) {

        if (mIsInitSuccess) {
            return;
        }
        Init(main_activity, main_activity);
    }

    public static void onStart() {
        TorsaTo.getInstance().onStart(currentActivity);
    }

    public static void onRestart() {
        TorsaTo.getInstance().onRestart(currentActivity);
    }

    /**
     * Cancels any pending login window, which also clears mIsLogining, then drops the timer so the
     * next login builds a fresh one.
     */
    public static void onDestroy() {
        TorsaTo.getInstance().onDestroy(currentActivity);
        if (timer != null) {
            CancelCountDownTime();
            timer = null;
        }
    }

    public static void onPause() {
        TorsaTo.getInstance().onPause(currentActivity);
    }

    public static void onResume() {
        TorsaTo.getInstance().onResume(currentActivity);
    }

    public static void onStop() {
        TorsaTo.getInstance().onStop(currentActivity);
    }

    public static void onNewIntent(Intent arg0) {
        TorsaTo.getInstance().onNewIntent(currentActivity, arg0);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        TorsaTo.getInstance().onActivityResult(currentActivity, requestCode, resultCode, data);
    }

    /**
     * Returns true for every event without reading it.
     */
    public static boolean dispatchKeyEvent(KeyEvent event) {
        return true;
    }

    public static void onWindowFocusChanged(boolean focus) {

    }

    public static void onConfigurationChanged(Configuration newConfig) {

    }

    public static void Pay(String orderId, String currency, String itemId, String itemName, String roleId, String reserved, String roleName, String description, float price, float priceTier, int count, String extra, String country, String roleLevel, String serverID, String serverName, String vipLevel, String partyName, String quantifier, String gameRoleBalance, String payVersion) {
        // Only these parameters are used. Price, currency, count, item name, description, country,
        // extra and quantifier are not passed to the SDK.
        final String _orderId = orderId;
        final String _productId = itemId;
        final String _roleName = roleName;
        final String _serverIdOrZoneId = serverID;
        final String _serverName = serverName;
        final String _roleId = roleId;
        final String _roleLevel = roleLevel;
        final String _vipLevel = vipLevel;
        final String _partyName = partyName;
        final String _gold = gameRoleBalance;
        final String _request = payVersion;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Each call hands the handler its own order and role objects, so a second Pay
                // cannot overwrite them.
                RoleInfo gameRoleInfo = new RoleInfo();
                gameRoleInfo.setServerId(_serverIdOrZoneId);
                gameRoleInfo.setServerName(_serverName);
                gameRoleInfo.setRoleName(_roleName);
                gameRoleInfo.setRoleId(_roleId);
                gameRoleInfo.setRoleLevel(_roleLevel);
                gameRoleInfo.setVipLevel(_vipLevel);
                gameRoleInfo.setPartyName(_partyName);
                // gameRoleBalance goes into the first balance; the second balance and sum pay stay
                // unset for pay.
                gameRoleInfo.setBalanceLevelOne(ParseAmount(_gold));

                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderId(_orderId);
                // String.valueOf turns a null item id into the text "null".
                orderInfo.setGoodsId(String.valueOf(_productId));

                // Joins payVersion, package name, server id, role id and item id with commas. For
                // example "2", "pkg", "s1", "r7", "g5" give "2,pkg,s1,r7,g5". A null part appears
                // as "null".
                String ext = _request + "," + GetPackageName() + "," + _serverIdOrZoneId + "," + _roleId + "," + _productId;
                orderInfo.setExtraParams(ext);

                handler.obtainMessage(mPay_ID, new Object[]{orderInfo, gameRoleInfo}).sendToTarget();
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    // A missing or non-numeric amount counts as 0, so it does not stop the report or the pay.
    private static long ParseAmount(String amount) {
        try {
            return Long.parseLong(amount);
        } catch (NumberFormatException e) {
            Logger("amount", "not a number: " + amount);
            return 0;
        }
    }

    /**
     * Converts the SDK's numeric channel id to text, for example 3 becomes "3". An exception gives
     * "".
     */
    public static String GetChannelCode() {
        String channelCode = "";
        try {
            int channelId = TorsaTo.getInstance().getChannelId();
            channelCode = String.valueOf(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelCode;
    }

    private static void GetChannel() {
    }

    public static String GetUID() {
        return uId != null ? uId : "";
    }

    public static void HideFloatButton() {

    }

    public static void ShowNotice() {

    }

    public static void UserCenter() {

    }


    public static String GetSDKChannelName() {
        return TorsaTo.getInstance().getChannelName();
    }

    public static String GetAppChannelID() {
        return TorsaTo.getInstance().getProjectId(currentActivity);
    }

    /**
     * Counts any non-null active network as connected. A null currentContext also gives false, and
     * every false result shows a long toast first.
     */
    public static boolean isNetworkConnected() {
        if (currentContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) currentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return true;
            }
        }
        Toast.makeText(SDKConnector.currentContext, "请您检查当前网络是否连接!", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Logs at info level with the title in the tag, so ("login", "success") uses tag
     * "-------->Hero:login".
     */
    private static void Logger(String title, String message) {
        Log.i("-------->" + "Hero:" + title, message);
    }

    public static void ExtendApiOpenBBS() {
        // Posted to the UI thread so Unity can call this from its own thread; the extend code is
        // passed through as given.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TorsaTo.getInstance().callExtendApi(currentActivity, 7);
            }
        });
    }

    public static String GetChannelMsg() {
        return TorsaTo.getInstance().getChannelMsg();
    }

    /**
     * Called from login success. It returns early for the m4399ex channel and for SDK channel id
     * 24; otherwise it calls extend API 4 on the UI thread.
     */
    public static void QurryCertification() {
        if (SDKInfo.GetChannelName() == SDKInfo.E_ChannelName.m4399ex) {
            return;
        }
        if (TorsaTo.getInstance().getChannelId() == 24) {
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TorsaTo.getInstance().callExtendApi(currentActivity, 4);
            }
        });
    }

    static void getOAID() {
        TorsaTo.getInstance().getOAID(currentActivity, new IResultListener() {
            @Override
            public void onRet(String s) {
                oaid = s;
            }
        });
    }

    /**
     * If oaid is null or empty, this asks the SDK again and returns the current value. That value
     * stays null or empty until the listener answers, and a later call then gets the stored id.
     */
    public static String GetOAIDString() {
        if (oaid == null || oaid.isEmpty()) {
            getOAID();
        }
        return oaid;
    }

    /**
     * commit writes synchronously on the caller's thread, to file "HeroProtocol" under key
     * "hero_ad_protocol".
     */
    public static void SetAgreeProtocal(boolean agree) {
        SharedPreferences protocolSP = currentActivity.getSharedPreferences("HeroProtocol", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = protocolSP.edit();
        editor.putBoolean("hero_ad_protocol", agree);
        editor.commit();
    }

    /**
     * Sends type 22 with "1" for agree and "0" otherwise.
     */
    public static void OnSetAgreeProtocal(boolean agree) {
        String result = "0";
        if (agree) {
            result = "1";
        }
        SendCallbackMessage(22, result);
    }

    public static void OpenUrl(String url) {
        TorsaTo.getInstance().openUrl(currentActivity, url);
    }

    /**
     * Returns the SDK's protocol result as JSON text, or "" when it is null.
     */
    public static String GetProtocalResult() {
        JSONObject obj = TorsaTo.getInstance().getProtocolResult(currentActivity);
        if (obj != null) {
            return obj.toString();
        } else {
            return "";
        }
    }

    public static void OpenCustomerServies() {
        TorsaTo.getInstance().callExtendApi(currentActivity, 15);
    }

    public static void OpenPhoneCamera(String dataStr) {
        TorsaTo.getInstance().launchBarcodeScanner(currentActivity, dataStr);
    }

    public static String GetImgChannelId() {
        return String.valueOf(TorsaTo.getInstance().getCii());
    }
}
