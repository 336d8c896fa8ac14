/*
 * Checks a typed password against the one saved under "password_calcultor", then acts on it
 * according to the "type" extra. Digits from LockView build the entry in onKeyPressed. The save
 * button's click reads the stored value and branches on the type. Type "0" moves on to
 * SetPasswordActivity. Type "1" empties the stored password and posts PasswordStateEvent action 3.
 * Any other type, including no extra, finishes every other activity, posts the same event and
 * shows the closed dialog.
 */
package com.ralrarex.xaz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.ralrarex.xaz.App;
import com.ralrarex.xaz.R;
import com.ralrarex.xaz.base.ui.AppBaseActivity;
import com.ralrarex.xaz.ui.dialog.PasswordDialog;
import com.ralrarex.xaz.view.calculator.LockView;

import org.greenrobot.eventbus.EventBus;

import util.ActivityStackManager;
import util.HintTextUtils;
import util.PasswordStateEvent;
import util.PrefsStore;
import util.ToastUtils;

public class ChangePasswordActivity extends AppBaseActivity implements View.OnClickListener, LockView.OnLetterTouchListener {
    private EditText inputView;
    private EditText resultView;
    private TextView saveButton;
    private ImageView backButton;
    private LockView lockView;
    /**
     * Read once from the "type" extra in initView. It is null when the activity is opened through
     * start.
     */
    private String passwordType;
    private TextView hintText;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, String type) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changpassword;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .a(R.color.white)
                .c(true)
                .e(true)
                .f();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lockView = findViewById(R.id.lockview);
        inputView = findViewById(R.id.texthint);
        resultView = findViewById(R.id.textResult);
        saveButton = findViewById(R.id.textsave);
        backButton = findViewById(R.id.img_back);
        hintText = findViewById(R.id.texthint_1);
        passwordType = getIntent().getStringExtra("type");
        // Type "0" hides hintText and shows the old-password prompt as the entry's hint. Every
        // other type shows hintText.
        if ("0".equals(passwordType)) {
            hintText.setVisibility(View.GONE);
            HintTextUtils.setHint("请输入旧密码", 15, resultView);
        } else {
            hintText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        lockView.setOnLetterTouchListener(this);
        saveButton.setOnClickListener(ChangePasswordActivity.this::onClick);
        backButton.setOnClickListener(ChangePasswordActivity.this::onClick);
    }

    @Override
    public void onKeyPressed(String key) {

        // Each key clears the placeholder hint. Only AC, the "删除" delete key and the digits change
        // the entry.
        resultView.setHint("");
        switch (key) {
            case "AC":
                resultView.setText("");
                inputView.setText("");
                break;
            case "删除":
                if (resultView.getText().toString().length() != 0) {
                    String show = resultView.getText().toString();
                    resultView.setText(show.substring(0, show.length() - 1));
                }
                break;

            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "0":
                // Caps the entry at seven digits: a digit is added only while the entry, without
                // commas, holds fewer than 7 characters.
                if (resultView.getText().toString().replace(",", "").length() < 7) {
                    resultView.setText(resultView.getText() + key);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.textsave:
                // An empty stored password counts as none set, so no entry matches it in any
                // branch.
                String savedPassword = PrefsStore.getString("password_calcultor", "");
                String inputText = resultView.getText().toString().trim();
                if ("0".equals(passwordType)) {
                    if (!TextUtils.isEmpty(savedPassword) && savedPassword.equals(inputText)) {
                        // Type "0": the correct old password opens SetPasswordActivity and closes
                        // this screen. A wrong one shows "密码错误".
                        SetPasswordActivity.start(this);
                        finish();
                    } else {
                        ToastUtils.show(App.getAppContext(), "密码错误");
                    }
                } else {
                    if ("1".equals(passwordType)) {
                        if (!TextUtils.isEmpty(savedPassword) && savedPassword.equals(inputText)) {
                            // An empty string is how "no password" is stored, so the calculator's
                            // text watcher stops matching any entry after this.
                            PrefsStore.putString("password_calcultor", "");
                            // The event is posted before finishing, so listeners learn that the
                            // password is now off.
                            EventBus.getDefault().post(new PasswordStateEvent.Action(3));
                            finish();
                            ToastUtils.show(App.getAppContext(), "密码已关闭");

                        } else {
                            ToastUtils.show(App.getAppContext(), "密码错误");
                        }
                    } else {
                        // For other types, a wrong or empty entry gets no toast and the screen
                        // stays open.
                        if (!TextUtils.isEmpty(savedPassword)) {
                            if (savedPassword.equals(inputText)) {
                                // ActivityStackManager finishes every other activity and keeps
                                // only this screen on the stack.
                                ActivityStackManager.getInstance().finishAllExcept(ChangePasswordActivity.this);
                                EventBus.getDefault().post(new PasswordStateEvent.Action(3));
                                PasswordDialog.showClosed(ChangePasswordActivity.this);
                                PasswordDialog passwordDialog = new PasswordDialog(ChangePasswordActivity.this);
                                // The confirm listener finishes this screen when the dialog
                                // reports confirmation.
                                passwordDialog.setOnConfirmListener(new PasswordDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }

                                });
                            }
                        }
                    }
                }
                break;
        }
    }
}
