package util;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the analytics tracker: it logs the event and its values.
 */
public class AnalyticsTracker {

    public static void track(Object... values) {
        Log.d("AnalyticsTracker", Arrays.toString(values));
    }
}
