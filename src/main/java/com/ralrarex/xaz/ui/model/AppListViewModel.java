/*
 * Supplies the app picker's data. Each loadAppList call starts a new thread that asks the
 * PackageManager for launcher activities, builds one AppInfo per match and posts the list into a
 * fresh LiveData that is returned at once, before the list exists.
 */
package com.ralrarex.xaz.ui.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ralrarex.xaz.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListViewModel extends ViewModel {

    /**
     * Loads the launchable installed apps, except this one, off the main thread.
     */
    public LiveData<List<AppInfo>> loadAppList(Context context) {
        // A new LiveData per call, so each observer sees only its own load; nothing is cached in
        // the ViewModel.
        final MutableLiveData<List<AppInfo>> data = new MutableLiveData<>();
        final PackageManager pm = context.getPackageManager();
        final String self = context.getPackageName();
        // Label and icon loading run on a plain thread that is not stopped when the ViewModel is
        // cleared.
        new Thread(() -> {
            List<AppInfo> apps = new ArrayList<>();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                // Filters by package, so every launcher activity of this app is skipped, while
                // another app with two launcher activities appears twice.
                if (!self.equals(info.activityInfo.packageName)) {
                    AppInfo app = new AppInfo();
                    app.packageName = info.activityInfo.packageName;
                    app.name = info.loadLabel(pm);
                    app.icon = info.loadIcon(pm);
                    apps.add(app);
                }
            }
            // postValue hands the list to the main thread; when nothing matches, observers get an
            // empty list, not null.
            data.postValue(apps);
        }).start();
        return data;
    }
}
