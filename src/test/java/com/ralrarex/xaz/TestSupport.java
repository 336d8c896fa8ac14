/*
 * Shared helpers that tap keypad buttons by label, drain the main looper, read the next started
 * screen and grant the permissions the launch asks for.
 */
package com.ralrarex.xaz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/**
 * Taps keys and reads where an activity went, as a user would see it.
 */
final class TestSupport {

    /**
     * Clicks every TextView child whose text equals the key. A label present twice is tapped twice
     * and a missing one is skipped silently. Any child that is not a TextView makes the cast
     * throw. One idle runs after all the keys.
     */
    static void press(ViewGroup keypad, String... keys) {
        for (String key : keys) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                TextView button = (TextView) keypad.getChildAt(i);
                if (key.contentEquals(button.getText())) {
                    button.performClick();
                }
            }
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the next activity that the given one started, or null. */
    static String started(Activity activity) {
        // getNextStartedActivity removes the intent, so a second call reports the screen started
        // after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void grantLaunchPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }
}
