/*
 * Tracks which SDK modules the server has switched on. It keeps a saved map of module statuses and
 * a temporary map that, when it is not empty, overrides the saved map for every lookup. The
 * singleton reloads the last saved result from LocalStore when it is built. applyResult replaces
 * either map and saves non-temporary results with a fetch time in seconds, which shouldRefresh
 * uses to throttle fetches. Every status update ends in notifyListeners, which posts a NotifyTask
 * to the main looper when a callback is registered and the result succeeded.
 */
package org.cyritra.bloc.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;
import org.cyritra.bloc.usercenter.util.LocalStore;
import org.cyritra.bloc.usercenter.util.Log2;
import org.cyritra.bloc.utils.CallBackHolder;
import org.json.JSONObject;

public class ModuleEnabledHelper {

    /**
     * Drops the singleton, so the next getOrCreate builds a new one that reloads the cache; until
     * then getInstance returns null.
     */
    public static void reset() {
        sInstance = null;
    }

    /**
     * Last non-temporary result; null until a cache load or applyResult succeeds, and every reader
     * treats null as no usable result.
     */
    private ModuleControlResult moduleResult;

    private Context appContext;
    private Map<String, Integer> statusMap;
    /**
     * Temporary statuses; while this map has any entry, lookups ignore statusMap entirely.
     */
    private Map<String, Integer> tempStatusMap;
    private long lastFetchTime;
    private Handler handler;

    private String lastSignature;

    @SuppressLint("StaticFieldLeak")
    private static ModuleEnabledHelper sInstance = null;


    /**
     * Double-checked creation: only the first caller's context is used and later contexts are
     * ignored.
     */
    public static ModuleEnabledHelper getOrCreate(Context context) {
        if (sInstance == null) {
            synchronized (ModuleEnabledHelper.class) {
                if (sInstance == null) {
                    sInstance = new ModuleEnabledHelper(context);
                }
            }
        }
        return sInstance;
    }

    public static ModuleEnabledHelper getInstance() {
        return sInstance;
    }

    private ModuleEnabledHelper(Context context) {
        statusMap = new HashMap<String, Integer>();
        tempStatusMap = new HashMap<String, Integer>();
        lastFetchTime = 0;
        // Only the application context is kept in the static instance.
        this.appContext = context.getApplicationContext();
        this.handler = new Handler(this.appContext.getMainLooper());
        loadCache();
    }

    private void parseLastFetch(String fetchTime) {
        if (fetchTime != null) {
            lastFetchTime = Long.valueOf(fetchTime);
        }
    }

    /**
     * A temporary update replaces only tempStatusMap and notifies without deduplication. A normal
     * update replaces moduleResult and statusMap and notifies only if the combined map text
     * changed. A null or empty map in the result clears the target map.
     */
    private void updateStatus(ModuleControlResult result, boolean isTempData) {
        Map<String, Integer> statusMap = result.getStatusMap();

        if (isTempData) {
            tempStatusMap.clear();
            if (statusMap != null && statusMap.size() > 0) {
                tempStatusMap.putAll(statusMap);
            }
        } else {
            moduleResult = result;
            this.statusMap.clear();
            if (statusMap != null && statusMap.size() > 0) {
                this.statusMap.putAll(statusMap);
            }
        }
        notifyListeners(!isTempData);
    }

    private boolean isStatusDisabled(String key) {
        Integer status;
        if (tempStatusMap.size() > 0) {
            status = tempStatusMap.get(key);
        } else {
            status = statusMap.get(key);
        }

        // A key missing from the chosen map counts as disabled, as does a status of 0.
        return status == null || status == 0;
    }

    private boolean isBaseDisabled() {
        Integer status;
        if (tempStatusMap.size() > 0) {
            status = tempStatusMap.get("base");
        } else {
            status = statusMap.get("base");
        }

        return status == null || status == 0;

    }


    /**
     * A missing or unparsable module string throws inside the try and is swallowed, leaving empty
     * maps, a null moduleResult and lastFetchTime 0. The fetch time is read only after the module
     * data parsed, and a non-numeric time also lands in the catch.
     */
    private void loadCache() {
        String cacheModule;
        String cacheFetchData;
        lastFetchTime = 0;
        cacheModule = LocalStore.read(appContext, "ucsdk.mod");
        cacheFetchData = LocalStore.read(appContext, "t.last");
        ModuleControlResult result = new ModuleControlResult();
        JSONObject data;
        try {
            data = new JSONObject(cacheModule);

            result.parseJson(data);
            updateStatus(result, false);
            parseLastFetch(cacheFetchData);
        } catch (Exception e) {
        }
    }

    public void applyResult(ModuleControlResult result, boolean isTempData) {
        updateStatus(result, isTempData);
        if (!isTempData) {
            lastFetchTime = System.currentTimeMillis() / 1000;
            Log2.log("ModuleEnabledHelper", "try cache module data " + result);
            Log2.log("ModuleEnabledHelper", "try cache lastfetch data " + lastFetchTime);

            LocalStore.write(appContext, "ucsdk.mod", result.getJsonString());
            LocalStore.write(appContext, "t.last", String.valueOf(lastFetchTime));
        }
    }

    /**
     * The "base" entry gates every module. With statusMap {base:1, chat:1}, chat is enabled, but a
     * temporary map {base:1} hides chat and makes it disabled.
     */
    public boolean isModuleDisabled(String module) {
        return isBaseDisabled() || isStatusDisabled(module);
    }

    public ModuleControlResult getModuleResult() {
        return moduleResult;
    }

    public boolean isRepeatEnabled() {
        if (moduleResult == null || !moduleResult.isSuccess()) {
            return false;
        }

        return moduleResult.getRepeat() == 1;
    }

    public boolean shouldRefresh() {
        boolean should = true;
        if (moduleResult != null && moduleResult.isSuccess()) {
            // Example: with lastFetchTime 1000, now 1100 passes both 1180 >= 1100 and 1280 >=
            // 1000, so there is no refresh; now 1200 fails 1180 >= 1200 and refreshes.
            long now = System.currentTimeMillis() / 1000;

            // 上次拉取在前后180秒之内时不刷新
            if (lastFetchTime + 180 >= now && now + 180 >= lastFetchTime) {
                should = false;
            }
            // Forces a refresh even inside the window; without a successful result, should is
            // already true.
            if (SDKConfig.REFRESH_SWITCH) {
                should = true;
            }
        }
        return should;
    }

    /**
     * 通知外部系统
     */
    public void notifyListeners(boolean uniqueRequired) {
        ISDKCallBack callBack = CallBackHolder.getCallBack();
        if (callBack == null || moduleResult == null || !moduleResult.isSuccess()) {
            return;
        }

        if (uniqueRequired) {
            // The signature covers both maps, so a change in either one counts as new.
            String signature = statusMap.toString() + tempStatusMap.toString();
            if (signature.equals(lastSignature)) {
                return;
            }
            lastSignature = signature;
        }

        // The callback runs on the main looper's thread, not on the caller's.
        handler.post(new NotifyTask(this, callBack));
    }
}
