package com.nrzs.libcommon.ui.load.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's load-state helper: shows a status view over an activity's content,
 * and a tap on it calls the reload listener. showSuccess() shows the content again.
 */
public class LoadService {
    private final ViewGroup content;
    private final OnReloadListener listener;
    private View status;

    public interface OnReloadListener {
        void onReload(View v);
    }

    public LoadService(Activity activity, OnReloadListener listener) {
        this.content = activity.findViewById(android.R.id.content);
        this.listener = listener;
    }

    /**
     * Shows a new instance of the given view class, made with its (Context) constructor.
     */
    public void showCallback(Class<? extends View> statusClass) {
        showSuccess();
        try {
            status = statusClass.getConstructor(Context.class).newInstance(content.getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        status.setOnClickListener(listener::onReload);
        content.addView(status, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showSuccess() {
        if (status != null) {
            content.removeView(status);
            status = null;
        }
    }
}
