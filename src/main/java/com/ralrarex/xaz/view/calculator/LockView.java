/*
 * GridLayout that builds one Button per key string, fills rows left to right with the given column
 * count, and forwards every press to one listener.
 */
package com.ralrarex.xaz.view.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * The calculator keypad. Each key hands its own string to the OnLetterTouchListener.
 */
public class LockView extends GridLayout {
    private OnLetterTouchListener listener;

    public interface OnLetterTouchListener {
        void onKeyPressed(String key);
    }

    public LockView(Context context, AttributeSet attrs) {
        // Nineteen keys in four columns make five rows, the last holding "0", "." and "=" with one
        // empty cell.
        this(context, attrs, 4, "AC", "删除", "%", "/", "7", "8", "9", "*", "4", "5", "6", "-",
                "1", "2", "3", "+", "0", ".", "=");
    }

    protected LockView(Context context, AttributeSet attrs, int columns, String... keys) {
        super(context, attrs);
        setColumnCount(columns);
        // key is final, so each click lambda reports its own label.
        for (final String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(v -> {
                // Presses made before a listener is set are dropped.
                if (listener != null) {
                    listener.onKeyPressed(key);
                }
            });
            // Column weight 1 with width 0 gives every button an equal share of the row's width;
            // row weight 1 lets rows stretch to fill extra height.
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(button, params);
        }
    }

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }
}
