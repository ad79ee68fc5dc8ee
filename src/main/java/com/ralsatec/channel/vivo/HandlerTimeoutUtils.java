/*
 * Runs a one-shot timeout. await posts a delayed task that sets the shared timeout flag and then
 * calls the callback. cancel removes that task, stops any private looper thread and reports
 * whether the deadline had already passed. The handler uses the main looper when built on the main
 * thread and a new background thread otherwise, so the callback runs on that thread.
 */
package com.ralsatec.channel.vivo;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 原理: 同一个handler，通过延迟投递事件，到期后回调给外部，如果超时，将超时标识timeout置为true。
 * 使用方法: 1.await设置延迟时间和回调；2.在完成后调用cancel取消超时回调；3.调用getTimeout判断是否超时，返回true表示超时。
 */
public class HandlerTimeoutUtils {

    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private Runnable mRunnable;
    private AtomicBoolean timeout = new AtomicBoolean(false);

    public HandlerTimeoutUtils() {
        // 初始化创建Handler
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 如果是在主线程中
            mHandler = new Handler(Looper.getMainLooper());
        } else {
            // Off the main thread there may be no looper, so a dedicated thread supplies one;
            // cancel quits it.
            mHandlerThread = new HandlerThread("Timeout");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    /**
     * 等待时间到期后回调
     *
     * @param delay 延迟时间
     */
    public void await(long delay, ITimeoutCallback callback) {
        if (callback == null || mHandler == null) {
            return;
        }
        mRunnable = () -> {
            // The flag is set before the callback runs, so any later cancel returns false.
            timeout.compareAndSet(false,true);
            callback.onTimeout();
        };
        mHandler.postDelayed(mRunnable, delay);
    }

    /**
     * 是否超过到期时间
     *
     * @return true表示已经超过
     */
    public boolean getTimeout() {
        return timeout.get();
    }

    /**
     * 取消超时回调，完成后调用
     *
     * @return false表示当前已超时无法取消，true表示当前正常情况且取消成功
     */
    public boolean cancel() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        // With the handler cleared, any later await returns without posting.
        mHandler = null;
        mHandlerThread = null;
        return !timeout.get();
    }

    public interface ITimeoutCallback {
        void onTimeout();
    }

}
