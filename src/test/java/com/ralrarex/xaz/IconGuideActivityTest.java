/*
 * Drives the first-run password guide by typing on its keypad and tapping its save label, twice
 * per password. It then checks the stored preferences, the latest toast and the screen started
 * next. The first test follows the saved password into the calculator and on to WxMainActivity.
 * The others cover rejected entries, an already enabled launcher alias and the two-step back
 * press.
 */
package com.ralrarex.xaz;

import static com.ralrarex.xaz.TestSupport.idle;
import static com.ralrarex.xaz.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.ralrarex.xaz.ui.activity.CalculatorActivity;
import com.ralrarex.xaz.ui.activity.IconGuideActivity;
import com.ralrarex.xaz.ui.activity.WxMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class IconGuideActivityTest {
    private ActivityController<IconGuideActivity> controller;
    private IconGuideActivity guide;

    @Before
    public void openGuide() {
        controller = Robolectric.buildActivity(IconGuideActivity.class).setup();
        guide = controller.get();
    }

    /**
     * One keypad entry and its save; the final idle lets work the save posted run before the test
     * reads the result.
     */
    private void enter(String... keys) {
        press(guide.findViewById(R.id.sudoknview), keys);
        guide.findViewById(R.id.textsave_sk).performClick();
        idle();
    }

    @Test
    public void guideSavesThePasswordAndTheCalculatorOpensHomeWithIt() {
        // The 9 and the x after it must leave 123456 on the pad, since the 123456 confirmation
        // below is what gets saved.
        enter("1", "2", "3", "4", "5", "9", "x", "6");
        enter("1", "2", "3", "4", "5", "6");
        assertEquals("123456", PrefsStore.getString("password_calcultor", ""));
        assertFalse(PrefsStore.getBoolean("is_guide", true));
        assertEquals("密码已设置成功", ShadowToast.getTextOfLatestToast());

        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Tapping the dialog's positive button should start the calculator; that intent is
        // replayed into a built CalculatorActivity so its extras reach it.
        Intent next = shadowOf(guide).getNextStartedActivity();
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.texthint_1).getVisibility());
        press(calculator.findViewById(R.id.lockview_cal), "1", "2", "3", "4", "5", "6");
        assertEquals(WxMainActivity.class.getName(), TestSupport.started(calculator));

        // Destroying the guide should write an empty password_temporary; the null default makes
        // this check fail if the key were merely missing.
        controller.destroy();
        assertEquals("", PrefsStore.getString("password_temporary", null));
    }

    @Test
    public void wrongLengthAndMismatchSaveNothing() {
        enter("1", "2", "3", "4", "5");
        assertEquals("请输入长度为6位的密码", ShadowToast.getTextOfLatestToast());
        // The 6 is expected to complete the 12345 kept on the pad after the rejected save, so
        // 123456 becomes the first entry and 654321 then fails as a mismatch.
        enter("6");
        enter("6", "5", "4", "3", "2", "1");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsStore.getString("password_calcultor", ""));
    }

    @Test
    public void enabledAliasGoesStraightHome() {
        guide.getPackageManager().setComponentEnabledSetting(new ComponentName(guide, "com.ralrarex.xaz.AliasActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        enter("1", "2", "3", "4", "5", "6");
        enter("1", "2", "3", "4", "5", "6");
        assertEquals("伪装完成，密码已设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(WxMainActivity.class.getName(), TestSupport.started(guide));
    }

    @Test
    public void secondBackPressCloses() {
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
    }
}
