/*
 * Parcelable copy of an app's package name and label, written and read as two strings in the same
 * order so a list of them can travel in an Intent extra.
 */
package com.ralrarex.xaz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The part of an AppInfo that is handed between screens.
 */
public class AppInfoLite implements Parcelable {
    public String packageName;
    public String name;

    public AppInfoLite(AppInfo appInfo) {
        packageName = appInfo.packageName;
        // Flattens the label CharSequence to a String; a null name throws a NullPointerException
        // here.
        name = appInfo.name.toString();
    }

    private AppInfoLite(Parcel in) {
        // Must read in the order writeToParcel writes: package name first, then name.
        packageName = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
