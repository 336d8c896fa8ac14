/*
 * Collects a six-digit password on the LockView keypad in two rounds and saves it once both
 * entries match. Keypad presses arrive in onKeyPressed and edit resultText, while the save button
 * goes through onClick according to step. In step 1, validateInput accepts a six-character entry
 * and hands it to askConfirmInput, which parks it under "password_temporary", clears both fields
 * and moves to step 2. In step 2 the new entry is compared with that stored value, and a match is
 * written to "password_calcultor" before the screen finishes. onDestroy resets step and writes
 * null to the temporary key.
 */
package com.ralrarex.xaz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.ralrarex.xaz.App;
import com.ralrarex.xaz.R;
import com.ralrarex.xaz.base.ui.AppBaseActivity;
import com.ralrarex.xaz.ui.dialog.SetupSuccessDialog;
import com.ralrarex.xaz.view.calculator.LockView;

import org.greenrobot.eventbus.EventBus;

import util.AnalyticsTracker;
import util.HintTextUtils;
import util.PasswordStateEvent;
import util.PrefsStore;
import util.ToastUtils;

public class SetPasswordActivity extends AppBaseActivity implements View.OnClickListener, LockView.OnLetterTouchListener {
    private EditText hintText;
    private EditText resultText;
    private LockView lockView;
    /**
     * Set to true by calculate after it shows a result, so a second call does nothing; every key
     * handled in onKeyPressed clears it again.
     */
    private boolean calculated = false;

    private TextView saveView;
    private ImageView backView;
    private String firstInput;
    private String resultInput;
    private String combinedPassword;
    /**
     * The round the save button is in: 1 while the first entry is typed, 2 while the confirmation
     * is typed. askConfirmInput sets 2, and a confirmed save or onDestroy sets 1.
     */
    int step=1;

    public static void start(Context context) {
        Intent starter = new Intent(context, SetPasswordActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setpassword;
    }

    @Override
    public void initImmersionBar() {

        ImmersionBar.with(this)
                .a(R.color.white)
                .c(true)
                .e(true)
                .f();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lockView = findViewById(R.id.lockview);
        hintText = findViewById(R.id.texthint);
        resultText = findViewById(R.id.textResult);
        saveView=findViewById(R.id.textsave);
        backView=findViewById(R.id.img_back);
        HintTextUtils.setHint("请输入6位数字密码", 15, resultText);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        lockView.setOnLetterTouchListener(this);
        saveView.setOnClickListener(this::onClick);
        backView.setOnClickListener(this::onClick);
    }


    @Override
    public void onKeyPressed(String letter) {
        switch (letter) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
                // 设置上限
                if (resultText.getText().toString().replace(",", "").length() < 7) {
                    resultText.setText(resultText.getText() + letter);
                }
                calculated = false;
                break;

            case "删除":
                // 如果不为空就删除一个位
                if (resultText.getText().toString().length() != 0) {
                    String str = resultText.getText().toString();
                    resultText.setText(str.substring(0, str.length() - 1));
                }
                calculated = false;
                break;

            case "AC":

                resultText.setText("");

                hintText.setText("");
                calculated = false;
                break;
        }
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.img_back:

                AnalyticsTracker.track(14);
                finish();
                break;
            case R.id.textsave:

                // Every save press records event 13 before step decides whether this is the first
                // entry or the confirmation.
                AnalyticsTracker.track(13);
                switch (step){
                    case 1:
                        validateInput();
                        break;
                    case 2:
                        // This is the first entry stored by askConfirmInput. The empty default can
                        // never match, because of the non-empty test below.
                        String password =PrefsStore.getString("password_temporary","");//第一次输入的
                        String newpassword = resultText.getText().toString().trim().replaceAll("\r|\n", "") ;
                        String one=hintText.getText().toString().trim().replaceAll("\r|\n", "") ;
                        // The two fields are joined in the same hintText-then-resultText order as
                        // in validateInput, after trimming and removing line breaks, so the same
                        // digits typed twice give the same string.
                        String confirmPassword = one+newpassword;//再次输入的

                        // Example: stored "123456" and typed "123456" saves and closes. Typed
                        // "123465" only shows the mismatch toast and stays in step 2, so the next
                        // attempt is checked against the same first entry.
                        if (password.equals(confirmPassword)&&!password.equals("")){
                            // This is the key SplashActivity.jumpToHome reads to decide whether to
                            // open CalculatorActivity.
                            PrefsStore.put("password_calcultor",password);
                            EventBus.getDefault().post(new PasswordStateEvent.State(4));
                            step=1;
                            ToastUtils.show(App.getInstance(),"密码已设置成功");
                            finish();
                        }else {
                            ToastUtils.show(App.getInstance(),"密码不一致");

                        }
                        break;
                }

                break;
        }
    }

    /**
     * 计算
     */
    private void calculate() {
        // Evaluates one binary operation. hintText holds the first operand, a line break and an
        // operator; resultText holds the second operand. The method does nothing when either field
        // is empty.
        if (calculated == false) {
            try {

                if (hintText.getText().length() == 0 || resultText.getText().length() == 0) {
                } else {
                    String str = hintText.getText().toString().replaceAll(",", "");
                    // The text is split at its last line break: oprt keeps the break plus the
                    // operator, and num keeps what comes before it. With no break, lastIndexOf
                    // gives -1 and substring throws, so the catch below runs.
                    String oprt = str.substring(str.lastIndexOf("\n"));
                    String num = str.substring(0, str.lastIndexOf("\n"));
                    if (!oprt.contains("---")) {
                        Double firstNum = Double.parseDouble(num);
                        if (oprt.contains("÷")) {
                            hintText.setText(hintText.getText() + resultText.getText().toString().trim() + "=");
                            Double result = firstNum / Double.parseDouble(resultText.getText().toString().replaceAll(",", ""));
                            String resultStr = null;
                            // Whole results drop the decimal part. For example, 12 ÷ 4 gives 3.0,
                            // which equals its int cast and shows as "3", while 7 ÷ 2 gives 3.5
                            // and shows as "3.5".
                            if (result == (int) result.doubleValue()) {
                                resultStr = String.valueOf(String.valueOf((int) result.doubleValue()));
                            } else {
                                resultStr = String.valueOf(String.valueOf(result));
                            }
                            resultText.setText(resultStr);
                        }
                        if (oprt.contains("x")) {
                            hintText.setText(hintText.getText() + resultText.getText().toString().trim() + "=");
                            Double result = firstNum * Double.parseDouble(resultText.getText().toString().replaceAll(",", ""));
                            String resultStr = null;
                            if (result == (int) result.doubleValue()) {
                                resultStr = String.valueOf(String.valueOf((int) result.doubleValue()));
                            } else {
                                resultStr = String.valueOf(String.valueOf(result));
                            }
                            resultText.setText(resultStr);
                        }
                        if (oprt.contains("-")) {
                            hintText.setText(hintText.getText() + resultText.getText().toString().trim() + "=");
                            Double result = firstNum - Double.parseDouble(resultText.getText().toString().replaceAll(",", ""));
                            String resultStr = null;
                            if (result == (int) result.doubleValue()) {
                                resultStr = String.valueOf(String.valueOf((int) result.doubleValue()));
                            } else {
                                resultStr = String.valueOf(String.valueOf(result));
                            }
                            resultText.setText(resultStr);
                        }
                        if (oprt.contains("+")) {
                            hintText.setText(hintText.getText() + resultText.getText().toString().trim() + "=");
                            Double result = firstNum + Double.parseDouble(resultText.getText().toString().replaceAll(",", ""));
                            String resultStr = null;
                            if (result == (int) result.doubleValue()) {
                                resultStr = String.valueOf(String.valueOf((int) result.doubleValue()));
                            } else {
                                resultStr = String.valueOf(String.valueOf(result));
                            }
                            resultText.setText(resultStr);
                        }
                        calculated = true;
                    }
                }
            } catch (Exception e) {
                // Any parse or substring failure replaces the expression with an error message and
                // leaves calculated false.
                hintText.setText("表达式有误!请重新输入");
            }
        }
    }



    /**
     * The first entry is hintText and resultText joined, after trimming and removing line breaks.
     * It passes only at exactly six characters: an empty hint with "123456" passes, while "12345"
     * shows the length toast and stays in step 1.
     */
    private void validateInput() {
        resultInput = resultText.getText().toString().trim().replaceAll("\r|\n", "");
        firstInput = hintText.getText().toString().trim().replaceAll("\r|\n", "");

        combinedPassword = firstInput + resultInput;

        if (combinedPassword.length() == 6) {
            askConfirmInput();
        } else {
            ToastUtils.show(App.getInstance(), "请输入长度为6位的纯数字密码");
        }
    }
    private void askConfirmInput() {
        ToastUtils.show(App.getInstance(), "请再次输入密码");
        // The entry must be stored before the fields are cleared below, because step 2 reads it
        // back from this key rather than from the fields.
        PrefsStore.put("password_temporary",combinedPassword);
        resultText.setText("");
        hintText.setText("");
        HintTextUtils.setHint("请再次输入密码", 15, resultText);
        step=2;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting step and writing null to the temporary key keep the first entry from carrying
        // over into a later visit.
        step=1;
        SetupSuccessDialog.dismiss();
        PrefsStore.put("password_temporary",null);
    }
}
