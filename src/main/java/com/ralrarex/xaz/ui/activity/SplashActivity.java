/*
 * Decides where the app goes at launch. initData registers for EventBus and requests storage and
 * phone-state permissions. A full grant, either at once or in onRequestPermissionsResult, leads to
 * checkPolicy, and a refusal closes the screen. checkPolicy shows the agreement dialog until it
 * has been accepted once. enterNext then either opens FloatDialog and waits for a ResultEvent in
 * onMainEvent, or goes straight to loadUserInfo. A non-null user record ends in jumpToHome, which
 * picks the guide, the main screen or the calculator from stored preferences.
 */
package com.ralrarex.xaz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.c;
import com.nrzs.base.router.RouterUtils;
import com.nrzs.data.xandroid.bean.VipInfo;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.nrzs.umeng.UmengEvents;
import com.ralrarex.xaz.R;
import com.ralrarex.xaz.base.ui.AppBaseActivity;
import com.ralrarex.xaz.ui.dialog.FloatDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ActivityStackManager;
import util.PrefsStore;

import z1.AccountManager;
import z1.DialogUtils;
import z1.PermissionHelper;
import z1.PolicyCallback;
import z1.PolicyDialog;
import z1.ResultEvent;
import z1.UserInfoCallback;
import z1.UserRepository;

public class SplashActivity extends AppBaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_layout;
    }

    @Override
    public void initImmersionBar() {

        // Closes at once when this activity is not the root of its task, meaning other activities
        // already sit below it in that task.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration comes before anything can open FloatDialog, so onMainEvent is already
        // subscribed when a ResultEvent is posted; onDestroy undoes it.
        EventBus.getDefault().register(this);

        checkPermissions();
    }

    @Override
    public void initListener() {
    }

    //权限相关

    public void checkPermissions() {
        UmengEvents.onEvent(
                this,
                "LBS0001"
        );
        PermissionHelper.Result result = PermissionHelper.request(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        );

        switch (result) {
            case GRANTED:
                checkPolicy();
                break;
            // Nothing happens yet. onRequestPermissionsResult reads the answer and closes the screen
            // if access is not granted.
            case DENIED:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the answer: an empty answer (the prompt was cancelled) or any refusal is DENIED.
        PermissionHelper.Result result = grantResults.length == 0
                ? PermissionHelper.Result.DENIED : PermissionHelper.Result.GRANTED;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = PermissionHelper.Result.DENIED;
            }
        }

        switch (result) {
            case GRANTED:
                checkPolicy();
                break;
            case DENIED:
                exitApp();
                break;
        }
    }

    /**
     * 退出当前app
     */
    private void exitApp() {
        finish();
    }

    //用户信息的相关方法

    /**
     * 加载用户信息,进入首页
     */
    private void loadUserInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityStackManager.getInstance().clearOthers();
                UserRepository.INSTANCE.updateUserInfo(new UserInfoCallback<XUserInfo>() {
                    @Override
                    public void onResult(XUserInfo result) {
                        // A null record shows the retry dialog, and any non-null record ends in
                        // jumpToHome.
                        if (result == null) {
                            showNetworkError();
                        } else {
                            VipInfo vipInfo = result.getVipInfo();
                            if (vipInfo != null && vipInfo.getVIPExpireTimeSecond() != 0) {
                                jumpToHome();
                            } else {

                                if (result.getTrialExpireTime() == 0) {
                                    jumpToHome();
                                } else {
                                    jumpToHome();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 重试提示
     */
    private void showNetworkError() {
        // The thread of the user-info callback is not fixed here, so the dialog is posted to the
        // UI thread. Its button calls loadUserInfo again, which can repeat as long as the fetch
        // keeps returning null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showRetryDialog(SplashActivity.this, "网络异常，请重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUserInfo();
                    }
                });
            }
        });
    }

    /**
     * 是否同意协议
     */
    private void checkPolicy() {
        // The flag defaults to true, so the dialog appears until the user agrees once; onAgree
        // writes false after calling enterNext.
        if (PrefsStore.getBoolean("is_frist_policy", true)) {
            PolicyDialog.show(this, getResources().getString(R.string.app_name), new PolicyCallback() {
                @Override
                public void onUserAgreement() {
                    RouterUtils.toXJWebView("http://policy.example/help/UserDeal",
                            "用户协议");
                }

                @Override
                public void onPrivacyPolicy() {
                    RouterUtils.toXJWebView("http://policy.example/help/PrivacyPolicy",
                            "隐私政策");
                }

                @Override
                public void onDisagree() {
                    PolicyDialog.dismiss();
                    finish();
                    // Disagreeing ends the whole process, not just this screen.
                    System.exit(0);
                }

                @Override
                public void onAgree() {
                    PolicyDialog.dismiss();
                    enterNext();
                    PrefsStore.put("is_frist_policy", false);
                }
            });
        } else {
            enterNext();
        }
    }

    /**
     * 进入下一个界面
     */
    private void enterNext() {

        // Without a login, this screen opens FloatDialog and stays open. The route continues only
        // when onMainEvent receives a successful ResultEvent.
        if (!AccountManager.getInstance().isLoggedIn(this)) {
            startActivity(new Intent(this, FloatDialog.class));
        } else {
            loadUserInfo();
        }
    }


    /**
     * 跳转首页
     */
    private void jumpToHome() {

        // A non-empty "password_calcultor", which SetPasswordActivity writes after a confirmed
        // entry, sends the user to CalculatorActivity. Otherwise "is_guide", which defaults to
        // true, chooses between IconGuideActivity and WxMainActivity.
        if (TextUtils.isEmpty(PrefsStore.getString("password_calcultor", ""))) {

            if (PrefsStore.getBoolean("is_guide", true)) {
                IconGuideActivity.start(this);
                // Zero animation ids switch screens without a transition animation.
                overridePendingTransition(0, 0);
                finish();
            } else {
                WxMainActivity.goHome(this);
                overridePendingTransition(0, 0);
                finish();
            }

        } else {
            CalculatorActivity.start(this);
            finish();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(ResultEvent event) {

        // A success leads on only if the account now counts as logged in; a successful event
        // without a login does nothing.
        if (event.isSuccess()) {

            if (AccountManager.getInstance().isLoggedIn(this)) {
                loadUserInfo();
            }
        } else {
            c.g();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData, so EventBus stops delivering to a
        // destroyed activity and no longer holds a reference to it.
        EventBus.getDefault().unregister(this);
    }
}
