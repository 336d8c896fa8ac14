/*
 * Builds the notice in code: a vertical column of two tappable link texts as the custom view under
 * the title and message, plus agree and disagree buttons. Only the latest dialog is kept, so show
 * does not close an earlier one and dismiss reaches only the newest.
 */
package z1;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The user agreement and privacy policy notice, shown until the user agrees or disagrees.
 */
public class PolicyDialog {
    private static AlertDialog dialog;

    public static void show(Activity activity, String appName, final PolicyCallback callback) {
        LinearLayout links = new LinearLayout(activity);
        links.setOrientation(LinearLayout.VERTICAL);
        // Padding here and on the links is in pixels, not dp, so it looks smaller on denser
        // screens.
        links.setPadding(60, 20, 60, 0);
        // Link taps call the callback but leave the dialog open; the agree and disagree buttons
        // close it, as AlertDialog buttons do.
        links.addView(link(activity, "《用户协议》", v -> callback.onUserAgreement()));
        links.addView(link(activity, "《隐私政策》", v -> callback.onPrivacyPolicy()));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage("欢迎使用" + appName + "，请阅读并同意以下协议")
                .setView(links)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> callback.onAgree())
                .setNegativeButton("不同意", (d, which) -> callback.onDisagree())
                .show();
    }

    private static TextView link(Activity activity, String text, View.OnClickListener onClick) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFF1E88E5);
        view.setPadding(0, 20, 0, 20);
        view.setOnClickListener(onClick);
        return view;
    }

    /**
     * Clears the reference, so a second dismiss does nothing.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
