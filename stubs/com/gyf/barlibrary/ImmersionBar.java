/*
 * Collects status-bar colour, dark icons and fit-system-windows through chained calls, applying
 * them to the activity's window only when f() runs.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for the ImmersionBar status-bar library, with the shortened names its callers use:
 * a(colour res) status-bar colour, c(dark icons), e(content fits the system windows), f() applies.
 */
public class ImmersionBar {
    private final Activity activity;
    private int colorRes;
    private boolean darkIcons;
    private boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar a(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersionBar c(boolean darkIcons) {
        this.darkIcons = darkIcons;
        return this;
    }

    public ImmersionBar e(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    public void f() {
        Window window = activity.getWindow();
        if (colorRes != 0) {
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        }
        if (darkIcons) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
