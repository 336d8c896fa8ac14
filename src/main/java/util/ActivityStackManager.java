/*
 * Singleton lifecycle listener that adds each activity on creation and removes it on destruction,
 * so the list mirrors the live activities in creation order. The finish helpers walk that list and
 * only call finish; entries leave the list later, when onActivityDestroyed runs. The list is not
 * synchronised.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, oldest first, through the activity lifecycle callbacks that
 * App registers.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Added on create, not start, so stopped activities further back in the stack stay listed; a
     * recreated activity is removed and added again at the end.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every activity except the given one.
     */
    public void finishAllExcept(Activity keep) {
        // Iterates over a copy so that list changes made by lifecycle callbacks cannot disturb the
        // loop; the comparison is by identity, and a null keep finishes everything.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity except the current one, the newest that is not finishing.
     */
    public void clearOthers() {
        // Scans from newest back: with A, B and C listed and C already finishing, B is kept and A
        // and C get finish calls. If all are finishing, nothing happens.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                finishAllExcept(activities.get(i));
                return;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
