/*
 * Plain mutable holder filled by AppListViewModel and read by AppListAdapter and AppInfoLite.
 */
package com.ralrarex.xaz.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the import list shows it.
 */
public class AppInfo {
    public String packageName;
    public CharSequence name;
    public Drawable icon;
}
