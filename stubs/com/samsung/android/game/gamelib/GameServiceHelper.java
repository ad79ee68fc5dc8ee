// Stand-in for Samsung's game service helper (outside code; the device service is not rebuilt): binding
// answers on the main thread, game info is kept while bound, and a test can deliver a service callback.
package com.samsung.android.game.gamelib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GameServiceHelper {
    private BindListener bindListener;
    private Listener listener;
    private boolean bound;
    private String lastGameInfo;

    public void registerBindListener(BindListener listener) {
        bindListener = listener;
    }

    public void bind(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            bound = true;
            if (bindListener != null) {
                bindListener.bindCallBack();
            }
        });
    }

    public void unbind() {
        bound = false;
    }

    public boolean init() {
        return true;
    }

    public boolean registerListener(Listener listener) {
        this.listener = listener;
        return true;
    }

    public boolean transferGameInfo(String json) {
        if (!bound) {
            return false;
        }
        lastGameInfo = json;
        return true;
    }

    /** What the device service sends. */
    public void systemCallBack(int messageId) {
        if (listener != null) {
            listener.systemCallBack(messageId);
        }
    }

    public boolean isBound() {
        return bound;
    }

    public String getLastGameInfo() {
        return lastGameInfo;
    }

    public interface BindListener {
        void bindCallBack();
    }

    public interface Listener {
        void systemCallBack(int messageId);
    }
}
