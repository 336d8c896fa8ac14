/*
 * Keeps at most one success notice: show replaces any open one, and its single button starts the
 * calculator with type "1" and finishes the activity that showed the notice.
 */
package com.ralrarex.xaz.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.ralrarex.xaz.ui.activity.CalculatorActivity;

/**
 * Tells that the password is set; its button opens the calculator with its guide line.
 */
public class SetupSuccessDialog {
    private static AlertDialog dialog;

    public static void show(final Activity activity) {
        // Dismissing first stops repeated show calls from stacking dialogs.
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setMessage("密码已设置成功，在计算器上输入密码即可进入")
                .setCancelable(false)
                .setPositiveButton("去试试", (d, which) -> {
                    CalculatorActivity.startWithType(activity, "1");
                    // The activity passed to show leaves the back stack once the calculator
                    // starts.
                    activity.finish();
                })
                .show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
