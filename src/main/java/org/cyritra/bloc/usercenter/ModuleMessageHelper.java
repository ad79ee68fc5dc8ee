/*
 * Holds integer statuses for message keys, filled by setStatus or by a server JSON reply. After
 * each update, every key whose value is not -1 goes to CallBackHolder.sendMessage, provided some
 * callback is registered. A LocalStore flag under messageModuleKey makes isEnabled return true
 * until the next dispatchAll writes it back to "0". shouldFetch throttles fetches using
 * lastFetchTime in milliseconds.
 */
package org.cyritra.bloc.usercenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cyritra.bloc.usercenter.util.LocalStore;
import org.cyritra.bloc.usercenter.util.Log2;
import org.cyritra.bloc.utils.CallBackHolder;
import org.json.JSONObject;

/**
 * 后台信息帮助类ModuleMessageHelper
 */
public class ModuleMessageHelper {

    private static ModuleMessageHelper instance = null;

    private static Context appContext;

    /**
     * 存储信息内容按照键值对
     */
    private final Map<String, Integer> statuses = new HashMap<String, Integer>();

    /**
     * 上一次更新信息的时间戳
     */
    private long lastFetchTime = 0;

    private ModuleMessageHelper() {

    }

    public static void reset() {
        instance = null;
    }

    /**
     * Every call overwrites the static context used by isEnabled and dispatchAll, so one call must
     * come before those.
     */
    public static ModuleMessageHelper getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (ModuleMessageHelper.class) {
                if (instance == null) {
                    instance = new ModuleMessageHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 分发状态改变
     */
    private void dispatchStatus(String key, int v) {
        if (v != -1) { // 设置状态
            CallBackHolder.sendMessage(key);
        }
    }

    /**
     * 分发状态判断
     */
    private void dispatchIfChanged(String key, int v) {
        // -1 is never dispatched; any other value is sent again on each dispatchAll, whether or
        // not it changed.
        if (v != -1) {
            dispatchStatus(key, v);
        }
    }

    public void setStatus(String key, int status) {
        statuses.put(key, status);
        dispatchAll();
    }

    public boolean isEnabled(String key) {
        // A key that no server answer or setStatus has given counts as not enabled.
        Integer enabled = statuses.get(key);

        // The flag is read on every call, so a "1" written elsewhere takes effect at once.
        String messageModule = LocalStore.read(appContext, messageModuleKey);

        if ("1".equals(messageModule)) {
            return true;
        }

        return enabled != null && enabled != 0;
    }

    /**
     * Dispatches only if either callback is registered, but clears the message module flag in
     * every case.
     */
    public void dispatchAll() {
        if (CallBackHolder.getCallBack() != null || CallBackHolder.getMessageCallBack() != null) {
            for (Map.Entry<String, Integer> entry : statuses.entrySet()) {
                dispatchIfChanged(entry.getKey(), entry.getValue());
            }
        }

        // 重置消息模块标记
        LocalStore.write(appContext, messageModuleKey,"0");
    }

    public static String messageModuleKey = "messageMoudle";

    public boolean updateFromJson(String json) {
        // The time is stamped before validation, so an empty or failed reply also pushes the next
        // shouldFetch back a full 30 minutes.
        lastFetchTime = System.currentTimeMillis();
        if (json == null || json.length() <= 0) {
            return false;
        }

        try {
            JSONObject result = new JSONObject(json);
            // A missing code defaults to 1 and fails; a missing data object throws at
            // data.toString(), which is caught and returns false.
            int code = result.optInt("code", 1);
            if (code != 0) {
                return false;
            }
            JSONObject data = result.optJSONObject("data");

            Log2.log("ModuleMessageHelper", data.toString());

            Iterator it = data.keys();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                // A value that is not an Integer throws here and returns false; keys already
                // copied stay in statuses, and nothing is dispatched.
                statuses.put(key, (Integer) data.get(key));
            }
            dispatchAll();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean shouldFetch() {
        long curTime = System.currentTimeMillis();

        if (curTime > lastFetchTime + 1800 * 1000) {
            // A due fetch moves the clock so the next try comes 2 minutes later instead of 30.
            // With curTime T, lastFetchTime becomes T - 1,680,000, so this is true again once the
            // time passes T + 120,000, unless updateFromJson stamps a new time first.
            lastFetchTime = curTime - 1800 * 1000 + 120 * 1000;
            return true;
        }

        return false;
    }
}
