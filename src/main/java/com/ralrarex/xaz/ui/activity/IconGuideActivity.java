/*
 * Runs a two-step setup of a six-digit password, and exits only on a second back press. Keys from
 * SudoknView build the entry. At step 1 the confirm button checks the length and stores the entry
 * under "password_temporary". At step 2 it compares the new entry with that value. On a match it
 * saves the password under "password_calcultor", clears "is_guide" and posts PasswordSetEvent
 * action 1. It then either goes home or shows SetupSuccessDialog, depending on whether the
 * AliasActivity component is enabled. onDestroy wipes the temporary value.
 */
package com.ralrarex.xaz.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.ralrarex.xaz.App;
import com.ralrarex.xaz.R;
import com.ralrarex.xaz.base.ui.AppBaseActivity;
import com.ralrarex.xaz.ui.dialog.SetupSuccessDialog;
import com.ralrarex.xaz.view.calculator.SudoknView;

import org.greenrobot.eventbus.EventBus;

import util.AnalyticsTracker;
import util.HintTextUtils;
import util.PasswordSetEvent;
import util.PrefsStore;
import util.ToastUtils;

public class IconGuideActivity extends AppBaseActivity implements SudoknView.OnLetterTouchListener  {
    private EditText resultInput;
    private EditText hintInput;
    private SudoknView keypad;
    private TextView confirmButton;
    /**
     * 1 while waiting for the first entry, 2 while waiting for the confirmation. It is reset to 1
     * after a successful match.
     */
    int step = 1;
    /**
     * Two back presses within this many milliseconds exit the screen.
     */
    private static final long EXIT_INTERVAL_MS = 3000;
    private long lastBackPressTime = 0;
    public static void start(Context context) {
        Intent intent = new Intent(context, IconGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .a(R.color.white)
                .c(true)
                .f();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        AnalyticsTracker.track(31);
        resultInput = findViewById(R.id.textResult_sk);
        hintInput = findViewById(R.id.texthint_sk);
        keypad = findViewById(R.id.sudoknview);
        confirmButton = findViewById(R.id.textsave_sk);
        HintTextUtils.setStyledHint("请输入6位数字密码",15,hintInput);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        keypad.setOnLetterTouchListener(this);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(step==1){//输入密码
                    String inputPassword = resultInput.getText().toString().trim();
                    inputPassword = inputPassword.replaceAll("\r|\n","");
                    // Line breaks are removed before the length check, and exactly 6 characters
                    // are required.
                    if (inputPassword.length() != 6){
                        ToastUtils.show(App.getAppContext(), "请输入长度为6位的密码");
                    }else {
                        PrefsStore.putString("password_temporary",inputPassword);
                        HintTextUtils.setStyledHint("请再次输入密码",15,hintInput);
                        resultInput.setText("");
                        step = 2;
                    }
                }else {//再次输入密码
                    String originalPassword = PrefsStore.getString("password_temporary","");
                    // Step 2 compares the raw text with no trim and no line-break removal, so the
                    // entry must equal the stored value exactly.
                    String inputPassword = resultInput.getText().toString();
                    if (originalPassword.equals(inputPassword)){
                        PrefsStore.putString("password_calcultor",inputPassword);
                        PrefsStore.putBoolean("is_guide",false);
                        step = 1;
                        EventBus.getDefault().post(new PasswordSetEvent.Action(1));
                        // When the alias component is explicitly enabled, this goes straight home.
                        // When it is in the default or disabled state, the success dialog is shown
                        // instead.
                        if(getPackageManager().getComponentEnabledSetting(getAliasComponent())==PackageManager.COMPONENT_ENABLED_STATE_ENABLED){
                            ToastUtils.show(App.getAppContext(), "伪装完成，密码已设置成功");
                            WxMainActivity.goHome(IconGuideActivity.this);
                        }else {
                            ToastUtils.show(App.getAppContext(), "密码已设置成功");
                            SetupSuccessDialog.show(IconGuideActivity.this);
                        }
                    }else {
                        // After a mismatch, step stays 2 and the temporary value is kept, so only
                        // the confirmation has to be typed again.
                        ToastUtils.show(App.getAppContext(), "两次密码不一致");
                    }

                }
            }
        });
    }
    private ComponentName getAliasComponent() {
        // Names the component "<package>.AliasActivity" inside this app.
        return new ComponentName(this, getPackageName() + ".AliasActivity");
    }
    @Override
    public void onKeyPressed(String key) {
        // "x" acts as delete and removes the last character, if there is one.
        if (key.equals("x")) {
            if(resultInput.getText().toString().length()!=0){
                String show = resultInput.getText().toString();
                resultInput.setText(show.substring(0,show.length()-1));
            }
        }
        // Any other key is appended while the entry has fewer than 7 characters, so the entry can
        // reach 7. For example, seven digits typed give a 7-character entry, which step 1 rejects
        // because it is not 6.
        if(resultInput.getText().length()<7&&!key.equals("x")){
            resultInput.setText(resultInput.getText()+key);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the temporary value so that a half-finished setup does not carry over to the next
        // visit.
        PrefsStore.putString("password_temporary","");
        SetupSuccessDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }
    private void handleBackPress() {
        // The first press records the time and shows a toast. A second press within 3000 ms
        // finishes the screen, while a later press restarts the window. For example, presses at 0
        // s and 2 s exit; presses at 0 s and 4 s show the toast again.
        if (lastBackPressTime == 0) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > EXIT_INTERVAL_MS) {
                lastBackPressTime = currentTime;
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    }
}
