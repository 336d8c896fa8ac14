/*
 * Shows a list of apps so the user can pick one to import, then returns that pick to the activity
 * that started this one. onCreate shows a loading state, builds the list and its adapter, then
 * subscribes to the app list from AppListViewModel. Each non-null list it delivers fills the
 * adapter and replaces the loading view with the content. Tapping an app puts it into the result
 * intent and finishes. The back icon finishes without setting a result.
 */
package com.ralrarex.xaz.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nrzs.libcommon.ui.load.core.LoadService;
import com.ralrarex.xaz.R;
import com.ralrarex.xaz.adapter.AppListAdapter;
import com.ralrarex.xaz.bean.AppInfo;
import com.ralrarex.xaz.bean.AppInfoLite;
import com.ralrarex.xaz.bean.AppInfoReuse;
import com.ralrarex.xaz.ui.base.PJBaseActivity;
import com.ralrarex.xaz.ui.model.AppListViewModel;
import com.ralrarex.xaz.view.load.LoadingStatus;

import java.util.ArrayList;
import java.util.List;

import util.AnalyticsTracker;
import util.AppSelectContract;

@Route(path = "/xnkj/activity/private/importApp")
public class AppListActivity extends PJBaseActivity implements AppSelectContract.AppSelectCallback {
    private RecyclerView mRecyclerView;
    private AppListAdapter mAdapter;
    private LoadService loadService;
    private ImageView mBack;

    List<AppInfo> appList = new ArrayList<>();
    List<AppInfoReuse> appListReuse = new ArrayList<>();

    /**
     * Starts with request code 5. The caller's onActivityResult must check for 5 to find the
     * picked app in the "va.extra.APP_INFO_LIST" extra.
     */
    public static void toAppListActivity(Activity activity) {
        Intent intent = new Intent(activity, AppListActivity.class);
        activity.startActivityForResult(intent, 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist_jz);
        loadService = getloadService(this);
        // The loading view stays on screen until initData receives its first non-null list.
        loadService.showCallback(LoadingStatus.class);
        initView();
        // initView must run first, because initData and initListener both use mAdapter and mBack,
        // which initView assigns.
        initData();
        initListener();
    }

    private void initData() {
        ViewModelProviders.of(this)
                .get(AppListViewModel.class)
                .loadAppList(this)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // The raw Observer hands over a plain Object and casts it unchecked, so
                        // the view model's LiveData must carry a List<AppInfo>.
                        applyAppList((List<AppInfo>) o);
                    }

                    public void applyAppList(@Nullable List<AppInfo> data) {
                        // A null delivery leaves the loading view on screen.
                        if (data != null) {
                            mAdapter.setData(data);
                            loadService.showSuccess();
                        }
                    }
                });
    }

    private void initView() {
        mBack = findViewById(R.id.im_back);
        mRecyclerView = findViewById(R.id.rl_applist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty appList. The real data arrives later through setData.
        mAdapter = new AppListAdapter(this, appList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnAppItemListener(new AppListAdapter.OnAppItemListener() {

            @Override
            public boolean canSelect(int appCount) {
                // The adapter decides from the current count whether another item may be chosen.
                return mAdapter.isSelectable(appCount);
            }

            @Override
            public void onItemClick(AppInfo appInfo, int appCount) {
                AnalyticsTracker.track(3, appInfo.name.toString() + "(导入）", appInfo.packageName, 1);
                // The result always holds exactly one app, even though the extra is a list.
                ArrayList<AppInfoLite> appInfoList = new ArrayList<AppInfoLite>();
                appInfoList.add(new AppInfoLite(appInfo));
                Intent data = new Intent();
                data.putParcelableArrayListExtra("va.extra.APP_INFO_LIST", appInfoList);
                // RESULT_OK and the data intent are set before finish so that the caller receives
                // them.
                setResult(RESULT_OK, data);
                finish();
            }
        });

    }

    @Override
    public void onReload(View v) {
        loadService.showCallback(LoadingStatus.class);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 500);
    }
}
