package com.blankj.utilcode.util;

import android.os.Process;

/**
 * Stand-in for the utility library's app helper, under the shortened name its caller uses:
 * g() ends the app by killing its own process.
 */
public class c {

    public static void g() {
        Process.killProcess(Process.myPid());
    }
}
