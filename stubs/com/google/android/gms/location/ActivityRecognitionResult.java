// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Intent extra under which Play services delivers the result. */
    public static final String EXTRA_ACTIVITY_RESULT = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT";

    private final ArrayList<DetectedActivity> mProbableActivities;
    private final long mTime;
    private final long mElapsedRealtimeMillis;

    public ActivityRecognitionResult(List<DetectedActivity> probableActivities, long time, long elapsedRealtimeMillis) {
        mProbableActivities = new ArrayList<>(probableActivities);
        mTime = time;
        mElapsedRealtimeMillis = elapsedRealtimeMillis;
    }

    public static boolean hasResult(Intent intent) {
        return extractResult(intent) != null;
    }

    @SuppressWarnings("deprecation")
    public static ActivityRecognitionResult extractResult(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_ACTIVITY_RESULT)) {
            return null;
        }
        Object extra = intent.getSerializableExtra(EXTRA_ACTIVITY_RESULT);
        return extra instanceof ActivityRecognitionResult ? (ActivityRecognitionResult) extra : null;
    }

    public long getTime() {
        return mTime;
    }

    /** The confidence of the given activity type, 0 when it is not among the probable ones. */
    public int getActivityConfidence(int activityType) {
        for (DetectedActivity activity : mProbableActivities) {
            if (activity.getType() == activityType) {
                return activity.getConfidence();
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ActivityRecognitionResult{probableActivities=" + mProbableActivities + ", time=" + mTime
                + ", elapsedRealtimeMillis=" + mElapsedRealtimeMillis + "}";
    }
}
