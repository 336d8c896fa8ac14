/*
 * Robolectric tests of the calculator screen: keypad buttons are pressed by label through
 * TestSupport.press, and the result and hint lines are read back. They cover addition, repeated
 * equals, division, percent, delete, clearing, a malformed expression, and that typing the saved
 * password opens home and finishes the calculator.
 */
package com.ralrarex.xaz;

import static com.ralrarex.xaz.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarex.xaz.ui.activity.CalculatorActivity;
import com.ralrarex.xaz.ui.activity.WxMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    private CalculatorActivity calculator;
    private ViewGroup keypad;

    @Before
    public void openCalculator() {
        // Each test builds a fresh calculator activity, so no typed state carries over between
        // tests.
        calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        keypad = calculator.findViewById(R.id.lockview_cal);
    }

    private String line(int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    @Test
    public void keypadCalculates() {
        // The texthint_1 line starts hidden when the calculator is opened without extras.
        assertEquals(View.GONE, calculator.findViewById(R.id.texthint_1).getVisibility());
        // 12 + 34 evaluates to 46, shown without a decimal part.
        press(keypad, "1", "2", "+", "3", "4", "=");
        assertEquals("46", line(R.id.textResult_cal));
        // A second equals with nothing new typed leaves the result unchanged.
        press(keypad, "=");
        assertEquals("46", line(R.id.textResult_cal));
        // 7 / 2 keeps its fraction as 3.5, while 6 / 3 below shows as 2, so whole results carry no
        // trailing ".0".
        press(keypad, "AC", "7", "/", "2", "=");
        assertEquals("3.5", line(R.id.textResult_cal));
        press(keypad, "AC", "6", "/", "3", "=");
        assertEquals("2", line(R.id.textResult_cal));
        // Percent divides the number typed so far by 100, so 50 becomes 0.5.
        press(keypad, "AC", "5", "0", "%");
        assertEquals("0.5", line(R.id.textResult_cal));
        // Starting from 0.5, delete followed by a dot has to end at 0., with no second dot.
        press(keypad, "删除", ".");
        assertEquals("0.", line(R.id.textResult_cal));
        press(keypad, "AC");
        // Joining both lines checks that AC empties the result and the hint together.
        assertEquals("", line(R.id.textResult_cal) + line(R.id.texthint_cal));
        // Ordinary arithmetic never starts another screen.
        assertNull(TestSupport.started(calculator));
    }

    @Test
    public void badExpressionShowsTheMessage() {
        // Two operators in a row make the expression invalid, and the error text goes to the hint
        // line, not the result.
        press(keypad, "5", "+", "-", "=");
        assertEquals("表达式有误!", line(R.id.texthint_cal));
        // After AC, percent on a lone minus sign leaves it as it is instead of failing.
        press(keypad, "AC", "-", "%");
        assertEquals("-", line(R.id.textResult_cal));
    }

    @Test
    public void typingTheSavedPasswordOpensHome() {
        // Stored under the same key that home reads, before any key is pressed.
        PrefsStore.putString("password_calcultor", "123456");
        // No equals is pressed; typing the six digits alone is enough to open home.
        press(keypad, "1", "2", "3", "4", "5", "6");
        assertEquals(WxMainActivity.class.getName(), TestSupport.started(calculator));
        assertTrue(calculator.isFinishing());
    }
}
