/*
 * Records one action on a notification: the notification id, an action code and the time it
 * happened in milliseconds. QuinoaNotificationEventsManager keeps events in a HashSet, the
 * uploader gets them as bundle extras, and an event can also be written to a Parcel. equals and
 * hashCode decide set membership, and so which stored event is removed after an upload.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Data object for a notification event associated with an action
 */
public class QuinoaNotificationEvent implements Parcelable {

    @SerializedName("notification_id")
    private String mNotificationId;

    @SerializedName("action_id")
    private int mActionId;

    @SerializedName("timestamp")
    private long mEventTimestamp;

    public QuinoaNotificationEvent(String notificationId, int actionId, long eventTimestamp) {
        mNotificationId = notificationId;
        mActionId = actionId;
        mEventTimestamp = eventTimestamp;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (string, int, long); changing one
     * order without the other misreads the parcel.
     */
    protected QuinoaNotificationEvent(Parcel in) {
        mNotificationId = in.readString();
        mActionId = in.readInt();
        mEventTimestamp = in.readLong();
    }

    public String getNotificationId() {
        return mNotificationId;
    }

    public int getActionId() {
        return mActionId;
    }

    public long getEventTimestamp() {
        return mEventTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuinoaNotificationEvent that = (QuinoaNotificationEvent) o;
        // Requires a non-null mNotificationId on this side, as it is dereferenced here and in
        // hashCode.
        return mActionId == that.mActionId
                && mEventTimestamp == that.mEventTimestamp
                && mNotificationId.equals(that.mNotificationId);
    }

    @Override
    public int hashCode() {
        int result = mNotificationId.hashCode();
        result = 31 * result + mActionId;
        // Folds the 64-bit timestamp to 32 bits by XOR of its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (mEventTimestamp ^ (mEventTimestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "NotificationEvent{" +
                "mNotificationId='" + mNotificationId + '\'' +
                ", mActionId='" + mActionId + '\'' +
                ", mEventTimestamp=" + mEventTimestamp +
                '}';
    }

    public static final Parcelable.Creator<QuinoaNotificationEvent> CREATOR = new Parcelable.Creator<QuinoaNotificationEvent>() {
        public QuinoaNotificationEvent createFromParcel(Parcel source) {
            return new QuinoaNotificationEvent(source);
        }

        public QuinoaNotificationEvent[] newArray(int size) {
            return new QuinoaNotificationEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mNotificationId);
        dest.writeInt(this.mActionId);
        dest.writeLong(this.mEventTimestamp);
    }

    public String getTag() {
        // Example: id n7, action 2, timestamp 1000 gives n7_2_1000; this string is used as the GCM
        // task tag.
        return mNotificationId + "_" + mActionId + "_" + mEventTimestamp;
    }
}
