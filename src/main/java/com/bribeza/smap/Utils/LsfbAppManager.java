/*
 * One static stack, shared through the eagerly created single instance, tracks the activities
 * added through addActivity, so all activities of one class, or all of them, can be finished at
 * once.
 */
package com.bribeza.smap.Utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the activities that add themselves, so they can be finished together.
 */
public class LsfbAppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static LsfbAppManager instance = new LsfbAppManager();

    private LsfbAppManager() {
    }

    public static LsfbAppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes and forgets every kept activity of that class.
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Only the exact class matches, so subclasses of cls stay open; iterator.remove drops
            // the entry without breaking the loop.
            if (activity.getClass().equals(cls)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // The stack is cleared after the loop, not during it, so the for-each loop is not
        // disturbed.
        activityStack.clear();
    }
}
