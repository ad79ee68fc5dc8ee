/*
 * Turns a tapped link in styled text into a callback that carries the span's URL, so the listener
 * decides what the link does.
 */
package com.games.HZ.SDK;

import android.text.style.URLSpan;
import android.view.View;

/**
 * A link span whose click hands its URL to the listener instead of opening it.
 */
public class CustomClickUrlSpan extends URLSpan {
    private OnLinkClickListener mListener;

    public CustomClickUrlSpan(String url, OnLinkClickListener listener) {
        super(url);
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a tap does nothing at all, because this override never calls the
        // superclass's onClick.
        if (mListener != null) {
            mListener.onLinkClick(getURL());
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }
}
