/*
 * Wraps one visit event (its id, type, timestamp and GMT offset) around a VisitDetails, which Gson
 * nests under the "details" key. The constructor fills everything except the app and user ids,
 * which only the setters assign. The local table stores neither id, so events rebuilt from storage
 * carry null ids until they are set again.
 */
package com.talvato.android.quinoa.lib.placedetermination.visitevent;

import com.google.gson.annotations.SerializedName;

public class VisitEvent
{
    @SerializedName("app_id")
    private String mAppId;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("event_id")
    private String mEventId;
    @SerializedName("event_type")
    private int mEventType;
    @SerializedName("event_time")
    private long mEventTime;
    @SerializedName("seconds_from_gmt")
    private long mSecondsFromGmt;
    @SerializedName("details")
    private VisitDetails mDetails;

    public VisitEvent(String eventId, int eventType, long eventTime, long secondsFromGmt,
                      VisitDetails details)
    {
        mEventId = eventId;
        mEventType = eventType;
        mEventTime = eventTime;
        mSecondsFromGmt = secondsFromGmt;
        mDetails = details;
    }

    public String getEventId()
    {
        return mEventId;
    }

    public int getEventType()
    {
        return mEventType;
    }

    public long getEventTime()
    {
        return mEventTime;
    }

    public long getSecondsFromGmt()
    {
        return mSecondsFromGmt;
    }

    public VisitDetails getDetails()
    {
        return mDetails;
    }

    /**
     * hashCode reads both ids, so setting one after the event is placed in a hash-based collection
     * changes its hash code there.
     */
    public void setUserId(final String userId)
    {
        mUserId = userId;
    }

    @Override
    public boolean equals(final Object object)
    {
        if (this == object)
        {
            return true;
        }
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        final VisitEvent that = (VisitEvent) object;
        // The user and app ids are compared too, so an event whose ids were set is not equal to
        // the same event rebuilt from the table with null ids.
        return mEventType == that.mEventType && mEventTime == that.mEventTime &&
                mSecondsFromGmt == that.mSecondsFromGmt &&
                (mEventId != null ? mEventId.equals(that.mEventId) : that.mEventId == null) &&
                (mDetails != null ? mDetails.equals(that.mDetails) : that.mDetails == null) &&
                (mUserId != null ? mUserId.equals(that.mUserId) : that.mUserId == null) &&
                (mAppId != null ? mAppId.equals(that.mAppId) : that.mAppId == null);
    }

    @Override
    public int hashCode()
    {
        int result = mEventId != null ? mEventId.hashCode() : 0;
        result = 31 * result + mEventType;
        // Long fields are folded into the int by XORing their upper and lower 32 bits; the fields
        // hashed are the same set equals compares, so equal events hash alike.
        result = 31 * result + (int) (mEventTime ^ (mEventTime >>> 32));
        result = 31 * result + (int) (mSecondsFromGmt ^ (mSecondsFromGmt >>> 32));
        result = 31 * result + (mDetails != null ? mDetails.hashCode() : 0);
        result = 31 * result + (mUserId != null ? mUserId.hashCode() : 0);
        result = 31 * result + (mAppId != null ? mAppId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "VisitEvent{" + "mEventId='" + mEventId + '\'' + ", mEventType=" + mEventType +
                ", mEventTime=" + mEventTime + ", mSecondsFromGmt=" + mSecondsFromGmt +
                ", mDetails=" + mDetails + ", mUserId='" + mUserId + '\'' + ", mAppId='" + mAppId +
                '\'' + '}';
    }

    public void setAppId(final String appId)
    {
        mAppId = appId;
    }
}
