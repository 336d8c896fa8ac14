/*
 * Base FragmentActivity that is itself the reload listener for load-state views, so each subclass
 * implements onReload.
 */
package com.ralrarex.xaz.ui.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.nrzs.libcommon.ui.load.core.LoadService;

/**
 * A FragmentActivity whose load-state views reload through its onReload.
 */
public abstract class PJBaseActivity extends FragmentActivity implements LoadService.OnReloadListener {

    /**
     * Builds a new LoadService on every call, with this activity as the listener.
     */
    public LoadService getloadService(Activity activity) {
        return new LoadService(activity, this);
    }
}
