package com.nrzs.base.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the maker's router: the web screen is not rebuilt, so a page opens in whatever
 * app views the url. App hands it the application context through init.
 */
public class RouterUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void toXJWebView(String url, String title) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
