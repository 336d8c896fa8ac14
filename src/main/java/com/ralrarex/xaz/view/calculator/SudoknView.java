/*
 * Reuses the LockView keypad with eleven keys in three columns, so the last of its four rows holds
 * only "x" and "0".
 */
package com.ralrarex.xaz.view.calculator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The guide's number pad: digits, and "x" to delete the last one.
 */
public class SudoknView extends LockView {

    public SudoknView(Context context, AttributeSet attrs) {
        super(context, attrs, 3, "1", "2", "3", "4", "5", "6", "7", "8", "9", "x", "0");
    }
}
