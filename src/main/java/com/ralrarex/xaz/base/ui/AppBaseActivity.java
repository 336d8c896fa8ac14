/*
 * Template base for activities: a subclass supplies a layout id and its view, data and listener
 * setup, and onCreate calls them once per creation.
 */
package com.ralrarex.xaz.base.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the layout (none for id 0), then runs the setup hooks in order: initImmersionBar,
 * initView, initData, initListener.
 */
public abstract class AppBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called twice here; a subclass returning 0 has to build its content itself
        // in initView.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initImmersionBar();
        // initView runs after the layout is set, so findViewById works there, and initData and
        // initListener run with the views already found.
        initView(savedInstanceState);
        initData(savedInstanceState);
        initListener();
    }

    protected abstract int getLayoutId();

    /**
     * Subclasses override initImmersionBar or initStatusBar; the status bar hook does nothing
     * here.
     */
    public void initImmersionBar() {
        initStatusBar();
    }

    public void initStatusBar() {
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();
}
