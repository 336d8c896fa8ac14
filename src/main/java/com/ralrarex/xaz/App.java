/*
 * Keeps the running Application in a static field so static code can reach its context, and at
 * process start registers activity tracking and initialises the router and the user repository.
 */
package com.ralrarex.xaz;

import android.app.Application;
import android.content.Context;

import com.nrzs.base.router.RouterUtils;

import util.ActivityStackManager;
import z1.UserRepository;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws a NullPointerException if called before onCreate has set instance; PrefsStore
        // depends on this.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        RouterUtils.init(this);
        UserRepository.INSTANCE.init(this);
    }
}
