package com.nrzs.umeng;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: it logs the event.
 */
public class UmengEvents {

    public static void onEvent(Context context, String eventId) {
        Log.d("UmengEvents", eventId);
    }
}
