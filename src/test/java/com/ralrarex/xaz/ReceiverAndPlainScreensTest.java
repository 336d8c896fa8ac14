/*
 * Sends activity-state broadcasts and checks what ActivityStateTracker reports, then opens two
 * screens whose only check is that they start without finishing.
 */
package com.ralrarex.xaz;

import static com.ralrarex.xaz.TestSupport.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralrarex.xaz.ui.activity.IconPretendActivity;
import com.ralrarex.xaz.ui.activity.NoVipTipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ActivityStateTracker;

@RunWith(RobolectricTestRunner.class)
public class ReceiverAndPlainScreensTest {

    /**
     * The state goes in KEY_ACTION and the class name in KEY_NAME; the idle is needed because
     * Robolectric queues receiver calls on the main looper.
     */
    private static void send(String action, String state, String name) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("KEY_ACTION", state).putExtra("KEY_NAME", name));
        idle();
    }

    @Test
    public void receiverTracksStartedAndPausedActivities() {
        ActivityStateTracker tracker = ActivityStateTracker.getInstance();
        send("LINE_MY_OPERA", "OnStart", "a.First");
        send("LINE_MY_OPERA", "OnStart", "a.Second");
        send("LINE_MY_OPERA", "OnPause", "a.First");
        assertFalse(tracker.isStarted("a.First"));
        assertTrue(tracker.isStarted("a.Second"));

        // Neither OnStop under the tracked action nor OnPause under another action may remove
        // a.Second.
        send("LINE_MY_OPERA", "OnStop", "a.Second");
        send("OTHER", "OnPause", "a.Second");
        assertTrue(tracker.isStarted("a.Second"));
    }

    @Test
    public void plainScreensOpenEmpty() {
        // Each screen gets the full setup(); not finishing right afterwards is all that is
        // checked.
        for (Class<? extends Activity> screen : new Class[]{IconPretendActivity.class, NoVipTipsActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertFalse(activity.isFinishing());
        }
    }
}
