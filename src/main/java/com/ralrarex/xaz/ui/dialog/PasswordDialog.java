/*
 * Holds at most one notice and one listener in static fields, so a listener set through any
 * instance is shared by all. showClosed starts with dismissAll, which clears the listener too, so
 * setOnConfirmListener has to be called after showClosed for the confirm button to reach it.
 */
package com.ralrarex.xaz.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The notice that the password was closed. The confirm listener set on any PasswordDialog runs
 * when the open notice is confirmed.
 */
public class PasswordDialog {
    private static AlertDialog shown;
    private static OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public PasswordDialog(Activity activity) {
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public static void showClosed(Activity activity) {
        // Closes any earlier notice and drops the listener before building the new one.
        dismissAll();
        shown = new AlertDialog.Builder(activity)
                .setMessage("密码已关闭")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The listener is read when the button is tapped, not when the dialog is
                    // built, so one set after show is the one called.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                })
                .show();
    }

    public static void dismissAll() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
        // Clears the listener even when no dialog was showing.
        confirmListener = null;
    }
}
