/*
 * Presents a working four-function calculator whose entry field doubles as a password check. Key
 * presses from LockView arrive in onKeyPressed, which edits two fields. resultView holds the
 * current entry, and hintView holds the previous operand with an operator on its own line.
 * calculate splits hintView at its last line break and applies that operator to the entry. A text
 * watcher on resultView compares hintView plus resultView with the password saved under
 * "password_calcultor"; on a match it opens the home screen and closes this activity.
 */
package com.ralrarex.xaz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.ralrarex.xaz.R;
import com.ralrarex.xaz.base.ui.AppBaseActivity;
import com.ralrarex.xaz.ui.dialog.PasswordDialog;
import com.ralrarex.xaz.view.calculator.LockView;

import util.AnalyticsTracker;
import util.PrefsStore;

public class CalculatorActivity extends AppBaseActivity implements LockView.OnLetterTouchListener {
    private EditText hintView;
    private EditText resultView;
    private LockView lockView;
    /**
     * Becomes true once calculate has produced a result, so a second "=" does nothing until
     * another key resets it.
     */
    private boolean resultShown = false;
    private TextView hintText1;
    private TextView guideText;
    private String resultInput;
    private String hintInput;
    private LinearLayout bkLayout;
    public static void start(Context context) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        context.startActivity(intent);
    }

    /**
     * A non-empty "type" extra makes initView clear both fields and show hintText1. Without the
     * extra, hintText1 stays hidden.
     */
    public static void startWithType(Context context,String type) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_calcultor;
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
        // Reports analytics event 32 each time this screen is built.
        AnalyticsTracker.track(32);
        hintView = findViewById(R.id.texthint_cal);
        resultView = findViewById(R.id.textResult_cal);
        lockView = findViewById(R.id.lockview_cal);
        hintText1 = findViewById(R.id.texthint_1);
        guideText = findViewById(R.id.text_guide);
        bkLayout = findViewById(R.id.ll_bk);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {

            resultView.setText("");
            hintView.setText("");
            hintText1.setVisibility(View.VISIBLE);
        } else {
            hintText1.setVisibility(View.GONE);
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        lockView.setOnLetterTouchListener(this);
        resultView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password is read on every edit, so a password changed elsewhere takes effect
                // at the next keystroke.
                String savedPassword = PrefsStore.getString("password_calcultor", "");
                resultInput = resultView.getText().toString().trim();
                resultInput = resultInput.replaceAll("\r|\n", "");

                hintInput = hintView.getText().toString().trim();
                // During entry hintView holds "operand\noperator", so the line break must be
                // stripped before joining. For example, hint "12\n+" and entry "34" join to
                // "12+34".
                hintInput = hintInput.replaceAll("\r|\n", "");

                // The saved password opens the real home screen when typed on the calculator
                String str = hintInput + resultInput;
                // An empty saved password means none is set, and then no entry opens the home
                // screen.
                if (!TextUtils.isEmpty(savedPassword)) {
                    if (savedPassword.equals(str)) {
                        WxMainActivity.goHome(CalculatorActivity.this);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Every key first clears the placeholder hint. Keys that match no case do nothing else.
     */
    @Override
    public void onKeyPressed(String key) {

        hintView.setHint("");
        switch (key) {
            case "AC":
                resultView.setText("");
                hintView.setText("");
                resultShown = false;
                break;
            // "删除" is the delete key. It drops the last character of the entry, if there is one.
            case "删除":
                if (resultView.getText().toString().length() != 0) {
                    String show = resultView.getText().toString();
                    resultView.setText(show.substring(0, show.length() - 1));
                }
                resultShown = false;
                break;


            case ".":
                // Allows only one decimal point, and a point typed into an empty entry becomes
                // "0.". The key is only accepted while the entry, without commas, is shorter than
                // 20 characters.
                if (resultView.getText().toString().replace(",", "").length() < 20) {
                    String text = resultView.getText().toString();
                    if (!text.contains(".")) {
                        if (text.length() == 0) {
                            resultView.setText("0" + key);
                        } else {
                            resultView.setText(resultView.getText() + key);
                        }
                    }
                    resultShown = false;
                }

                break;


            // Each operator key checks that the entry parses as a number. If it does, the entry
            // moves up into hintView as "entry\nsymbol" and is cleared for the second operand. For
            // example, entry "12" then "/" gives hint "12\n÷" and an empty entry. An entry that
            // does not parse, such as a lone "-", leaves both fields unchanged.
            case "/":
                String entry = resultView.getText().toString().replace(",", "");
                if (resultView.getText().length() > 0) {
                    try {
                        Double.parseDouble(entry);
                        resultShown = false;
                        hintView.setText("");
                        hintView.setText(resultView.getText() + "\n÷");
                        resultView.setText("");
                    } catch (Exception e) {
                        break;
                    }
                }
                resultShown = false;
                break;
            case "*":
                entry = resultView.getText().toString().replace(",", "");
                if (resultView.getText().length() > 0) {
                    try {
                        Double.parseDouble(entry);
                        resultShown = false;
                        hintView.setText("");
                        hintView.setText(resultView.getText() + "\nx");
                        resultView.setText("");
                    } catch (Exception e) {
                        break;
                    }
                }
                resultShown = false;
                break;
            // Unlike the other operators, "-" on an empty entry puts "-" in the entry to start a
            // negative number.
            case "-":
                entry = resultView.getText().toString().replace(",", "");
                if (resultView.getText().length() > 0) {
                    try {
                        Double.parseDouble(entry);
                        hintView.setText("");
                        hintView.setText(resultView.getText() + "\n-");
                        resultView.setText("");
                    } catch (Exception e) {
                        break;
                    }
                } else
                    resultView.setText(key);
                resultShown = false;
                break;
            case "+":
                entry = resultView.getText().toString().replace(",", "");
                if (resultView.getText().length() > 0) {
                    try {
                        Double.parseDouble(entry);
                        resultShown = false;
                        hintView.setText("");
                        hintView.setText(resultView.getText() + "\n+");
                        resultView.setText("");
                    } catch (Exception e) {
                        break;
                    }
                }
                resultShown = false;
                break;

            case "=":
                calculate();
                break;


            // Zero is appended with no length check, unlike the digits 1 to 9.
            case "0":
                resultView.setText(resultView.getText() + key);
                resultShown = false;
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
                // Digits 1 to 9 are added only while the entry, without commas, is shorter than 28
                // characters.
                if (resultView.getText().toString().replace(",", "").length() < 28) {
                    resultView.setText(resultView.getText() + key);
                }
                resultShown = false;
                break;

            case "%":
                if (resultView.getText().length() > 0) {
                    String p = resultView.getText().toString();
                    // Divides the entry by 100. For example, "50" becomes "0.5". An entry that does
                    // not parse, such as a lone "-", stays unchanged.
                    try {
                        p = String.valueOf(Double.parseDouble(p.replaceAll(",", "")) / 100.0);
                        resultView.setText(p);
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
                resultShown = false;
                break;

        }

    }

    /**
     * Runs only when both fields hold text and no result is already showing. It applies the
     * operator stored in hintView to the first operand and the current entry, then writes
     * "operand\nsymbolentry=" to hintView and the result to resultView.
     */
    private void calculate() {
        if (resultShown == false) {
            try {
                if (hintView.getText().length() != 0 && resultView.getText().length() != 0) {
                    String shuru = hintView.getText().toString().replaceAll(",", "");


                    // fuhao is everything from the last line break onward, such as "\n÷", and
                    // firstOperand is the text before it. With no line break, lastIndexOf returns
                    // -1 and substring throws, which the catch below handles.
                    String fuhao = shuru.substring(shuru.lastIndexOf("\n"));
                    String firstOperand = shuru.substring(0, shuru.lastIndexOf("\n"));

                    // Skips the calculation when the operator part contains "---".
                    if (!fuhao.contains("---")) {
                        double first = Double.parseDouble(firstOperand);

                        // The symbols written by onKeyPressed are "÷", "x", "-" and "+". Each one
                        // is tested with contains, in that order.
                        if (fuhao.contains("÷")) {
                            hintView.setText(hintView.getText() + resultView.getText().toString().trim() + "=");
                            double result = first / Double.parseDouble(resultView.getText().toString().replaceAll(",", ""));
                            // Whole results are shown without a decimal part. For example, 12 ÷ 4
                            // gives 3.0 and shows "3", while 10 ÷ 4 shows "2.5".
                            if (result == (int) result) {
                                resultView.setText(String.valueOf((int) result));
                            } else {
                                resultView.setText(String.valueOf(result));
                            }

                        }
                        if (fuhao.contains("x")) {
                            hintView.setText(hintView.getText() + resultView.getText().toString().trim() + "=");
                            double result = first * Double.parseDouble(resultView.getText().toString().replaceAll(",", ""));
                            if (result == (int) result) {
                                resultView.setText(String.valueOf((int) result));
                            } else {
                                resultView.setText(String.valueOf(result));
                            }
                        }
                        if (fuhao.contains("-")) {
                            hintView.setText(hintView.getText() + resultView.getText().toString().trim() + "=");
                            double result = first - Double.parseDouble(resultView.getText().toString().replaceAll(",", ""));
                            if (result == (int) result) {
                                resultView.setText(String.valueOf((int) result));
                            } else {
                                resultView.setText(String.valueOf(result));
                            }
                        }
                        if (fuhao.contains("+")) {
                            hintView.setText(hintView.getText() + resultView.getText().toString().trim() + "=");
                            double result = first + Double.parseDouble(resultView.getText().toString().replaceAll(",", ""));
                            if (result == (int) result) {
                                resultView.setText(String.valueOf((int) result));
                            } else {
                                resultView.setText(String.valueOf(result));
                            }
                        }
                        // This is set once the operand parses, even if no symbol matched.
                        resultShown = true;

                    }
                }
            } catch (Exception e) {
                // Any exception, such as an operand that is not a number or a missing line break,
                // replaces the hint with the error text "表达式有误!".
                hintView.setText("表达式有误!");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open PasswordDialog through its static dismissAll when this screen is
        // destroyed.
        PasswordDialog.dismissAll();
    }
}
