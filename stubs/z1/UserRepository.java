package z1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nrzs.data.xandroid.bean.XUserInfo;

/**
 * Stand-in for the user service. Like a network call, it answers later on the main thread: the
 * signed-in account's info, unpaid (no VIP, no trial), or null when no account is signed in.
 * App hands it the application context through init.
 */
public class UserRepository {
    public static final UserRepository INSTANCE = new UserRepository();
    private Context context;

    public void init(Context appContext) {
        context = appContext;
    }

    public void updateUserInfo(final UserInfoCallback<XUserInfo> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(AccountManager.getInstance().isLoggedIn(context) ? new XUserInfo() : null));
    }
}
