/*
 * Checks the set, change and close password screens by typing on their keypads and reading the
 * stored password, toasts, finishing state and posted PasswordStateEvents. For one test the
 * instance subscribes itself to the default EventBus, so events holds, in order, what was posted
 * during it. change() stores 123456 first, and its type extra picks the mode. With 0 the old
 * password is checked and the set screen opens; with 1 the password is cleared; with no type it is
 * cleared and a notice waits to be dismissed.
 */
package com.ralrarex.xaz;

import static com.ralrarex.xaz.TestSupport.idle;
import static com.ralrarex.xaz.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ralrarex.xaz.ui.activity.CalculatorActivity;
import com.ralrarex.xaz.ui.activity.ChangePasswordActivity;
import com.ralrarex.xaz.ui.activity.SetPasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import util.PasswordStateEvent;
import util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<PasswordStateEvent> events = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // The default bus is process-wide; without this, earlier test instances would go on
        // receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PasswordStateEvent event) {
        // @Subscribe with no thread mode delivers on the posting thread, so an event is already in
        // the list when the call that posted it returns.
        events.add(event);
    }

    private static void enter(Activity screen, String password) {
        // split with an empty pattern gives one string per character, so "123456" becomes the keys
        // 1 to 6.
        press(screen.findViewById(R.id.lockview), password.split(""));
        screen.findViewById(R.id.textsave).performClick();
        idle();
    }

    private static ChangePasswordActivity change(String type) {
        PrefsStore.putString("password_calcultor", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        // A null type sends the intent with no type extra at all, the case the last test covers.
        return Robolectric.buildActivity(ChangePasswordActivity.class, type == null ? intent : intent.putExtra("type", type))
                .setup().get();
    }

    @Test
    public void setSavesTheSameSixDigitsEnteredTwice() {
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        enter(screen, "12345");
        assertEquals("请输入长度为6位的纯数字密码", ShadowToast.getTextOfLatestToast());
        enter(screen, "6");
        enter(screen, "654321");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsStore.getString("password_calcultor", ""));
        // AC clears the rejected entry, so the next 123456 is compared with the first entry and
        // saved.
        press(screen.findViewById(R.id.lockview), "AC");
        enter(screen, "123456");
        assertEquals("123456", PrefsStore.getString("password_calcultor", ""));
        assertEquals(4, events.get(0).code);
        assertEquals("密码已设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changeChecksTheOldPasswordThenOpensSet() {
        ChangePasswordActivity screen = change("0");
        enter(screen, "111111");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        press(screen.findViewById(R.id.lockview), "AC");
        enter(screen, "123456");
        assertEquals(SetPasswordActivity.class.getName(), TestSupport.started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeClearsThePassword() {
        ChangePasswordActivity screen = change("1");
        enter(screen, "111111");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        press(screen.findViewById(R.id.lockview), "AC");
        enter(screen, "123456");
        assertEquals("", PrefsStore.getString("password_calcultor", null));
        assertEquals(3, events.get(0).code);
        assertEquals("密码已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTypeClosesTheOtherScreensAndTheNoticeFinishes() {
        // An open CalculatorActivity stands for the other screens that closing without a type
        // should finish.
        CalculatorActivity other = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        ChangePasswordActivity screen = change(null);
        enter(screen, "123456");
        assertTrue(other.isFinishing());
        assertFalse(screen.isFinishing());
        assertEquals(3, events.get(0).code);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }
}
