/*
 * Robolectric tests of app import. The first registers two launcher apps with the shadow
 * PackageManager, waits for the picker to load them on its background thread, and checks that
 * tapping a row returns that app and finishes the picker. The second drives the home screen
 * through a password event, a faked import result and each entry button, checking the intents they
 * start. Both share the app's SharedPreferences and the default EventBus.
 */
package com.ralrarex.xaz;

import static com.ralrarex.xaz.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarex.xaz.bean.AppInfo;
import com.ralrarex.xaz.bean.AppInfoLite;
import com.ralrarex.xaz.ui.activity.AppListActivity;
import com.ralrarex.xaz.ui.activity.ChangePasswordActivity;
import com.ralrarex.xaz.ui.activity.SetPasswordActivity;
import com.ralrarex.xaz.ui.activity.WxMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;

import util.PasswordStateEvent;
import util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class AppImportTest {

    @Test
    public void listShowsTheLaunchableAppsAndReturnsTheTappedOne() throws InterruptedException {
        // Registers activities with MAIN and LAUNCHER filters so the view model's
        // queryIntentActivities call finds them.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : new String[]{"com.example.notes", "com.example.chat"}) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            // Adds the activity only if absent, then attaches the launcher filter so it matches
            // the query.
            pm.addActivityIfNotPresent(main);
            pm.addIntentFilterForActivity(main, launcher);
        }
        // setup runs create, start, resume and visible, so the list load has already begun on its
        // own thread when get returns.
        Activity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rl_applist);
        // Polls up to 200 times, 10 ms apart, about two seconds, because the list reaches the main
        // looper only after the loading thread posts it; the loop calls idle between sleeps and
        // stops as soon as any row appears.
        for (int i = 0; i < 200 && rows.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // Two rows, one for each registered app.
        assertEquals(2, rows.getChildCount());

        // Tapping the second row and comparing with the name shown in it keeps the check
        // independent of row order.
        rows.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        ArrayList<AppInfoLite> picked = shadowOf(list).getResultIntent().getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
        // A single tap yields a single app in the result.
        assertEquals(1, picked.size());
        assertEquals(((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText(), picked.get(0).name);
        assertTrue(list.isFinishing());
    }

    @Test
    public void homeListsTheImportedAppAndOpensItsEntries() {
        // setup runs initData, which registers home with the EventBus; the destroy at the end
        // unregisters it so later posts do not reach this activity.
        ActivityController<WxMainActivity> controller = Robolectric.buildActivity(WxMainActivity.class).setup();
        WxMainActivity home = controller.get();
        TextView state = home.findViewById(R.id.tv_password_state);
        // Expects no password to be stored when the test starts.
        assertEquals("未设置密码", state.getText().toString());
        PrefsStore.putString("password_calcultor", "123456");
        // The handler reads only storage, not the code; a MAIN subscriber posted to from the main
        // thread runs inline, so the label is updated when post returns.
        EventBus.getDefault().post(new PasswordStateEvent.State(4));
        assertEquals("密码已设置", state.getText().toString());

        home.findViewById(R.id.btn_import).performClick();
        // Takes the import intent off the shadow's queue so later getNextStartedActivity calls see
        // only the intents from the later buttons.
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), request.getComponent().getClassName());
        AppInfo notes = new AppInfo();
        notes.packageName = "com.example.notes";
        notes.name = "Notes";
        ArrayList<AppInfoLite> result = new ArrayList<>();
        result.add(new AppInfoLite(notes));
        // receiveResult calls onActivityResult with the request code the intent was started with,
        // so the names are added only if the import screen was started with code 5.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("va.extra.APP_INFO_LIST", result));
        ListView apps = home.findViewById(R.id.lv_apps);
        // The adapter holds names only, so its first item is the label string itself.
        assertEquals("Notes", apps.getAdapter().getItem(0));

        home.findViewById(R.id.btn_set).performClick();
        assertEquals(SetPasswordActivity.class.getName(), TestSupport.started(home));
        home.findViewById(R.id.btn_change).performClick();
        // For change only the type extra is checked; the close intent below also checks its target
        // class.
        assertEquals("0", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
        home.findViewById(R.id.btn_close).performClick();
        Intent close = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), close.getComponent().getClassName());
        assertEquals("1", close.getStringExtra("type"));
        controller.destroy();
    }
}
