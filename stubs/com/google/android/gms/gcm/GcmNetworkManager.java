// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Keeps scheduled tasks by tag so that a test can read and run them, as Play services would. */
public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager sInstance;

    private final Context mContext;
    private final Map<String, Task> mTasks = new HashMap<>();

    private GcmNetworkManager(Context context) {
        mContext = context;
    }

    /** One instance per application context; a new application context gets a new instance. */
    public static synchronized GcmNetworkManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new GcmNetworkManager(appContext);
        }
        return sInstance;
    }

    /** A task whose tag is already scheduled replaces the old one only when it asks to update current. */
    public synchronized void schedule(Task task) {
        if (!mTasks.containsKey(task.getTag()) || task.isUpdateCurrent()) {
            mTasks.put(task.getTag(), task);
        }
    }

    /** A snapshot of the scheduled tasks by tag. */
    public synchronized Map<String, Task> getScheduledTasks() {
        return Collections.unmodifiableMap(new HashMap<>(mTasks));
    }
}
