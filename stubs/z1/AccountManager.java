/*
 * Stores the account name locally; any non-empty stored name counts as signed in.
 */
package z1;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Stand-in for the sign-in service: signing in records the account on the device.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public void signIn(Context context, String account) {
        accounts(context).edit().putString("account", account).apply();
    }

    public boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(accounts(context).getString("account", null));
    }
}
