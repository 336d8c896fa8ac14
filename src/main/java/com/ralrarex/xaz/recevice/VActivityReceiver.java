/*
 * Relays activity lifecycle reports from broadcasts into the shared ActivityStateTracker
 * singleton. A broadcast with the LINE_MY_OPERA action carries a type extra and a name extra: the
 * pause type calls onActivityPaused and the start type calls onActivityStarted, each with that
 * name.
 */
package com.ralrarex.xaz.recevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.ActivityStateTracker;

public class VActivityReceiver extends BroadcastReceiver {

    public static final String ACTION_LINE_MY_OPERA = "LINE_MY_OPERA";

    public static final String KEY_ACTION_TYPE = "KEY_ACTION";
    public static final String KEY_ACTION_NAME = "KEY_NAME";

    public static final String ACTION_ON_START = "OnStart";
    public static final String ACTION_ON_PAUSE = "OnPause";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_LINE_MY_OPERA.equals(intent.getAction())) {
            String action = intent.getStringExtra(KEY_ACTION_TYPE);
            String name = intent.getStringExtra(KEY_ACTION_NAME);
            // Any other type, or a missing type extra that reads as null, is ignored. The name is
            // passed on exactly as read, so it may be null.
            if (ACTION_ON_PAUSE.equals(action)) {
                ActivityStateTracker.getInstance().onActivityPaused(name);
            } else if (ACTION_ON_START.equals(action)) {
                ActivityStateTracker.getInstance().onActivityStarted(name);
            }
        }
    }
}
