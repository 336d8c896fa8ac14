/*
 * Dialog-styled activity that reads an account name, signs in through AccountManager and closes,
 * posting a ResultEvent that is true after sign-in and false after cancel or back.
 */
package com.ralrarex.xaz.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.ralrarex.xaz.R;

import org.greenrobot.eventbus.EventBus;

import util.ToastUtils;
import z1.AccountManager;
import z1.ResultEvent;

/**
 * The sign-in screen, shown as a dialog. It posts a ResultEvent when sign-in ends.
 */
public class FloatDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_dialog);
        // Outside taps are ignored, so the screen ends only through its buttons or back, and each
        // of those posts a result.
        setFinishOnTouchOutside(false);
        final EditText account = findViewById(R.id.et_account);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            // Input is trimmed first, so whitespace-only text counts as empty and leaves the
            // dialog open with a toast.
            if (name.isEmpty()) {
                ToastUtils.show(this, "请输入账号");
            } else {
                AccountManager.getInstance().signIn(this, name);
                // Success is posted right after signIn returns, without checking any outcome of
                // it.
                finishWith(true);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finishWith(false));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so that leaving this way still posts a failure
        // result.
        finishWith(false);
    }

    private void finishWith(boolean success) {
        // finish only schedules the close, so subscribers receive the event while this activity is
        // still finishing.
        finish();
        EventBus.getDefault().post(new ResultEvent(success));
    }
}
