/*
 * Built in code with no layout file: a white frame whose single child is a default ProgressBar at
 * its natural size in the centre.
 */
package com.ralrarex.xaz.view.load;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading view, a spinner over the screen's content.
 */
public class LoadingStatus extends FrameLayout {

    public LoadingStatus(Context context) {
        super(context);
        // Opaque white so the content underneath does not show through while loading.
        setBackgroundColor(Color.WHITE);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
