/*
 * Builds a non-cancelable message dialog whose single retry button closes it and then hands the
 * click on.
 */
package z1;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class DialogUtils {

    /**
     * Shows the message with a retry button, which closes the dialog and calls the listener.
     */
    public static void showRetryDialog(Activity activity, String message, final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("重试", null)
                .show();
        // Wired after show because getButton returns null before the dialog is shown; a listener
        // set directly on the button does not close the dialog the way a builder listener does,
        // hence the explicit dismiss.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }
}
