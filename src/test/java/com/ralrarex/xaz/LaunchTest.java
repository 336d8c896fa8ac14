/*
 * Launches the app through the package manager's launch intent, as a home screen would. It then
 * walks a new user through the policy dialog and the sign-in screen until the password guide
 * opens. Each started screen is read from Robolectric's record of started intents and printed, so
 * the run also traces the launch path.
 */
package com.ralrarex.xaz;

import static com.ralrarex.xaz.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrarex.xaz.ui.activity.IconGuideActivity;
import com.ralrarex.xaz.ui.dialog.FloatDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import util.PrefsStore;

/**
 * Starts the app as a launcher would, and prints which screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void newUserAgreesSignsInAndReachesTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.grantLaunchPermissions();
        // Resolving the launcher intent keeps the test from naming the first screen; asSubclass
        // throws if that class is not an Activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity splash = controller.get();
        System.out.println("Launched " + splash.getClass().getSimpleName() + ", policy dialog shown");

        AlertDialog policy = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(policy).getView()).getChildAt(1).performClick();
        assertEquals("http://policy.example/help/PrivacyPolicy", shadowOf(app).getNextStartedActivity().getDataString());
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(PrefsStore.getBoolean("is_frist_policy", true));
        // getNextStartedActivity removes each intent it returns, so the link intent taken above
        // cannot be mistaken for this sign-in intent.
        Intent signIn = shadowOf(splash).getNextStartedActivity();
        assertEquals(FloatDialog.class.getName(), signIn.getComponent().getClassName());
        System.out.println("Agreed, opened " + signIn.getComponent().getShortClassName() + " (sign-in)");

        Activity dialog = Robolectric.buildActivity(FloatDialog.class, signIn).setup().get();
        ((EditText) dialog.findViewById(R.id.et_account)).setText("user");
        dialog.findViewById(R.id.btn_sign_in).performClick();
        idle();
        assertEquals(IconGuideActivity.class.getName(), TestSupport.started(splash));
        System.out.println("Signed in, opened IconGuideActivity (password guide)");
        controller.destroy();
    }
}
