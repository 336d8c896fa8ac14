/*
 * Name set fed by start and pause calls; a start adds the name, a pause removes it, and isStarted
 * checks membership. All three methods synchronise on the singleton, so calls from different
 * threads see each other's changes.
 */
package util;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which activities, by the names VActivityReceiver hands on, are started and not paused.
 */
public class ActivityStateTracker {
    private static final ActivityStateTracker INSTANCE = new ActivityStateTracker();
    /**
     * A set, so a name started twice is cleared by a single pause.
     */
    private final Set<String> started = new HashSet<>();

    public static ActivityStateTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityStarted(String name) {
        started.add(name);
    }

    public synchronized void onActivityPaused(String name) {
        started.remove(name);
    }

    public synchronized boolean isStarted(String name) {
        return started.contains(name);
    }
}
