package com.talvato.android.quinoa.lib.components;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.events.IEventItem;

import java.util.Date;

/**
 * Common fields of every sensor event item. Subclasses extend equals and hashCode by calling super
 * first and then comparing their own fields.
 */
public abstract class BaseEventItem implements IEventItem
{

    protected Date mEventTime;
    protected Date mCaptureTime;
    protected SensorEventType mEventType;
    @SerializedName("correlation_id")
    protected String mCorrelationId;
    @SerializedName("parent_correlation_id")
    protected String mParentCorrelationId;
    @SerializedName("visit_id")
    protected long mVisitId;

    /**
     * The capture time comes first, then the event time. Subclasses pass them in that order, and
     * in some cases both are the same date.
     */
    protected BaseEventItem(Date captureTime, Date eventTime, SensorEventType eventType, String correlationId, String parentCorrelationId, long visitId)
    {
        mCaptureTime = captureTime;
        mEventTime = eventTime;
        mEventType = eventType;
        mCorrelationId = correlationId;
        mParentCorrelationId = parentCorrelationId;
        mVisitId = visitId;
    }

    @Override
    public Date getEventTime()
    {
        return mEventTime;
    }

    @Override
    public Date getCaptureTime() {
        return mCaptureTime;
    }

    @Override
    public SensorEventType getEventType()
    {
        return mEventType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The check uses instanceof, not getClass, so subclass overrides must do their own
        // instanceof check before casting.
        if (!(o instanceof BaseEventItem)) return false;

        BaseEventItem that = (BaseEventItem) o;

        if (mVisitId != that.mVisitId) return false;
        // Both timestamps take part in equality. Items built from the same reading but captured at
        // different times are not equal.
        if (mEventTime != null ? !mEventTime.equals(that.mEventTime) : that.mEventTime != null)
            return false;
        if (mCaptureTime != null ? !mCaptureTime.equals(that.mCaptureTime) : that.mCaptureTime != null)
            return false;
        // Enum values are singletons, so reference comparison is correct here.
        if (mEventType != that.mEventType) return false;
        if (mCorrelationId != null ? !mCorrelationId.equals(that.mCorrelationId) : that.mCorrelationId != null)
            return false;

        return !(mParentCorrelationId != null ? !mParentCorrelationId.equals(that.mParentCorrelationId) : that.mParentCorrelationId != null);

    }

    @Override
    public int hashCode() {
        int result = mEventTime != null ? mEventTime.hashCode() : 0;
        result = 31 * result + (mCaptureTime != null ? mCaptureTime.hashCode() : 0);
        result = 31 * result + (mEventType != null ? mEventType.hashCode() : 0);
        result = 31 * result + (mCorrelationId != null ? mCorrelationId.hashCode() : 0);
        result = 31 * result + (mParentCorrelationId != null ? mParentCorrelationId.hashCode() : 0);
        // Same fold as Long.hashCode. For example, a visit id of 1L<<32 contributes 1.
        result = 31 * result + (int) (mVisitId ^ (mVisitId >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        return "BaseEventItem{" +
                "mCaptureTime=" + mCaptureTime +
                ", mEventTime=" + mEventTime +
                ", mEventType=" + mEventType +
                ", mCorrelationId='" + mCorrelationId + '\'' +
                ", mParentCorrelationId='" + mParentCorrelationId + '\'' +
                ", mVisitId=" + mVisitId +
                '}';
    }

}
