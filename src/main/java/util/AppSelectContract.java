package util;

/**
 * The contract of the app-import screen.
 */
public interface AppSelectContract {

    /**
     * The screen that lets the user pick an installed app and hands it back to its caller.
     */
    interface AppSelectCallback {
    }
}
