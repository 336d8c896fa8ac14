package com.ralrarex.xaz;

import static com.ralrarex.xaz.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Process;

import com.ralrarex.xaz.ui.activity.CalculatorActivity;
import com.ralrarex.xaz.ui.activity.IconGuideActivity;
import com.ralrarex.xaz.ui.activity.SplashActivity;
import com.ralrarex.xaz.ui.activity.WxMainActivity;
import com.ralrarex.xaz.ui.dialog.FloatDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import util.PrefsStore;
import z1.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInAfterThePolicy() {
        TestSupport.grantLaunchPermissions();
        // With the policy flag off, the splash skips the agreement dialog and goes on to the
        // account check.
        PrefsStore.put("is_frist_policy", false);
        AccountManager.getInstance().signIn(app, "user");
    }

    private String launch() {
        // The idle delivers the posted user-info answer; destroy ends each launch before the next
        // one in the same test.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        String next = TestSupport.started(controller.get());
        controller.destroy();
        return next;
    }

    private void signOut() {
        // commit writes at once, and the file name matches the one AccountManager reads, so the
        // account is gone before any posted answer checks it.
        app.getSharedPreferences("account", 0).edit().clear().commit();
    }

    @Test
    public void routesBySavedPasswordAndGuide() {
        assertEquals(IconGuideActivity.class.getName(), launch());
        PrefsStore.putBoolean("is_guide", false);
        assertEquals(WxMainActivity.class.getName(), launch());
        PrefsStore.putString("password_calcultor", "123456");
        assertEquals(CalculatorActivity.class.getName(), launch());
    }

    @Test
    public void nullUserInfoShowsTheRetryDialog() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        signOut();
        idle();
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络异常，请重试", shadowOf(retry).getMessage().toString());

        // Signing in again before the retry tap gives the second request an account, so the splash
        // goes on to the guide.
        AccountManager.getInstance().signIn(app, "user");
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(IconGuideActivity.class.getName(), TestSupport.started(controller.get()));
        controller.destroy();
    }

    @Test
    public void deniedPermissionsCloseTheScreenOnTheAnswer() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertFalse(splash.isFinishing());
        // Feeds the activity a permission answer as the system would, with request code 1 and no
        // data; Activity turns this into an onRequestPermissionsResult call with empty arrays.
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", 1, 0, null);
        assertTrue(splash.isFinishing());
        controller.destroy();
    }

    @Test
    public void cancelledSignInEndsTheApp() {
        signOut();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        FloatDialog signIn = Robolectric.buildActivity(FloatDialog.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        signIn.findViewById(R.id.btn_cancel).performClick();
        // ShadowProcess records killProcess instead of ending the test JVM, so the kill can be
        // checked here.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        controller.destroy();
    }
}
