/*
 * Home screen that shows whether a password is stored, lists the names of apps returned by the
 * import screen, and starts the import, set, change and close screens. It registers with the
 * default EventBus in initData, unregisters in onDestroy, and redraws the password line from
 * storage on every password event. The imported names live only in the ArrayAdapter, so the list
 * is empty again whenever the activity is recreated.
 */
package com.ralrarex.xaz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarex.xaz.R;
import com.ralrarex.xaz.base.ui.AppBaseActivity;
import com.ralrarex.xaz.bean.AppInfoLite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.PasswordSetEvent;
import util.PasswordStateEvent;
import util.PrefsStore;

/**
 * The private home screen: the imported apps, whether a password is set, and the entries that
 * import an app and set, change or close the password.
 */
public class WxMainActivity extends AppBaseActivity {
    private TextView passwordState;
    private ArrayAdapter<String> importedApps;

    /**
     * Plain explicit intent with no extras.
     */
    public static void goHome(Context context) {
        context.startActivity(new Intent(context, WxMainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        passwordState = findViewById(R.id.tv_password_state);
        importedApps = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_apps)).setAdapter(importedApps);
        // Reads the stored password once at creation; later changes reach the label only through
        // the event handlers.
        showPasswordState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_import).setOnClickListener(v -> AppListActivity.toAppListActivity(this));
        findViewById(R.id.btn_set).setOnClickListener(v -> SetPasswordActivity.start(this));
        // Change and close open the same screen, told apart only by the type string "0" or "1".
        findViewById(R.id.btn_change).setOnClickListener(v -> ChangePasswordActivity.startWithType(this, "0"));
        findViewById(R.id.btn_close).setOnClickListener(v -> ChangePasswordActivity.startWithType(this, "1"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 5 with RESULT_OK are read, and each one appends, so an app
        // imported twice is listed twice.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            for (AppInfoLite app : data.<AppInfoLite>getParcelableArrayListExtra("va.extra.APP_INFO_LIST")) {
                importedApps.add(app.name);
            }
        }
    }

    private void showPasswordState() {
        // TextUtils.isEmpty treats an absent key and a stored empty string alike, both showing the
        // unset label.
        boolean set = !TextUtils.isEmpty(PrefsStore.getString("password_calcultor", ""));
        passwordState.setText(set ? "密码已设置" : "未设置密码");
    }

    /**
     * Both handlers ignore the event's code and reread storage; ThreadMode.MAIN delivers on the UI
     * thread even when the post comes from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordStateEvent(PasswordStateEvent event) {
        showPasswordState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordSetEvent(PasswordSetEvent event) {
        showPasswordState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus throws if the same subscriber registers twice, so initData must run only once
        // per instance; unregistering here keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
