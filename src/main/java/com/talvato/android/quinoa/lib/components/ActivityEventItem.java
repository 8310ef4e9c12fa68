package com.talvato.android.quinoa.lib.components;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.GlobalGson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Event item for one activity recognition result. It stores the confidence of each of eight
 * activity types plus the most probable one, serialized as a flat map.
 */
public class ActivityEventItem extends BaseEventItem
{

    private final Map<String, Object> mDetails;
    private String mMostProbableActivity;
    private int mMostProbableConfidence;

    public ActivityEventItem(Date eventTime, ActivityRecognitionResult result, String correlationId, String parentCorrelationId, long visitId)
    {
        // The result's own timestamp becomes the capture time, and the caller's date becomes the
        // event time. The base constructor takes capture time first.
        super(new Date(result.getTime()), eventTime, SensorEventType.ACTIVITY, correlationId, parentCorrelationId, visitId);
        mDetails = new HashMap<>();
        // Starting at -1 means the first activity checked always becomes the most probable, even
        // if its confidence is 0.
        mMostProbableActivity = "";
        mMostProbableConfidence = -1;
        addActivitiesToDetailsMap(result);
    }

    @Override
    public void writeDetails(JsonWriter writer)
    {
        GlobalGson.INSTANCE.toJson(mDetails, Map.class, writer);
    }

    private void addActivitiesToDetailsMap(ActivityRecognitionResult result)
    {
        // The call order matters for ties: a later activity replaces the current pick only with a
        // strictly higher confidence. With car 40 and foot 40, mp_name stays "car".
        addActivityToDetailsMap("car",       DetectedActivity.IN_VEHICLE,  result);
        addActivityToDetailsMap("bike",      DetectedActivity.ON_BICYCLE,  result);
        addActivityToDetailsMap("foot",      DetectedActivity.ON_FOOT,     result);
        addActivityToDetailsMap("run",       DetectedActivity.RUNNING,     result);
        addActivityToDetailsMap("still",     DetectedActivity.STILL,       result);
        addActivityToDetailsMap("tilt",      DetectedActivity.TILTING,     result);
        addActivityToDetailsMap("unknown",   DetectedActivity.UNKNOWN,     result);
        addActivityToDetailsMap("walk",      DetectedActivity.WALKING,     result);

        // These are written after all eight activities so they reflect the final pick. The
        // correlation and visit values are repeated inside the details map because writeDetails
        // writes only this map.
        mDetails.put("mp_name",       mMostProbableActivity);
        mDetails.put("mp_confidence", mMostProbableConfidence);
        mDetails.put("correlation_id", mCorrelationId);
        mDetails.put("parent_correlation_id", mParentCorrelationId);
        mDetails.put("visit_id", mVisitId);
    }

    private void addActivityToDetailsMap(String title, int activityType, ActivityRecognitionResult result) {

        int confidence = result.getActivityConfidence(activityType);
        mDetails.put(title, confidence);

        if(confidence > mMostProbableConfidence)
        {
            mMostProbableConfidence = confidence;
            mMostProbableActivity = title;
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActivityEventItem)) return false;
        if (!super.equals(o)) return false;

        ActivityEventItem that = (ActivityEventItem) o;

        if (mMostProbableConfidence != that.mMostProbableConfidence) return false;
        if (mDetails != null ? !mDetails.equals(that.mDetails) : that.mDetails != null)
            return false;
        if (mMostProbableActivity != null ? !mMostProbableActivity.equals(that.mMostProbableActivity) : that.mMostProbableActivity != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mDetails != null ? mDetails.hashCode() : 0);
        result = 31 * result + (mMostProbableActivity != null ? mMostProbableActivity.hashCode() : 0);
        result = 31 * result + mMostProbableConfidence;
        return result;
    }

    @Override
    public String toString() {
        return "ActivityEventItem{" +
                "mDetails=" + mDetails +
                ", mMostProbableActivity='" + mMostProbableActivity + '\'' +
                ", mMostProbableConfidence=" + mMostProbableConfidence +
                "} " + super.toString();
    }

}
