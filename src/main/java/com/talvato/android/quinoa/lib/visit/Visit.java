/*
 * Holds one arrival or departure event at a point: an id, coordinates, accuracy, three timestamps
 * and two correlation strings, all fixed at construction. The constructor that takes a departure
 * time makes a DEPARTURE; the one without it makes an ARRIVAL whose departure is the shared
 * EMPTY_DATE. Instances travel as a Parcelable: writeToParcel and the private Parcel constructor
 * must handle the same ten values in the same order, and Android rebuilds them through CREATOR.
 */
package com.talvato.android.quinoa.lib.visit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * General data container class for information relevant to a visit.
 * Fields are immutable once assigned.
 */
public class Visit implements Parcelable {
    /**
     * Epoch-zero Date used as the departure date of every ARRIVAL; after a parcel round trip it
     * becomes a new Date(0), which still compares equal because Date.equals compares milliseconds.
     */
    public static final Date EMPTY_DATE = new Date(0);

    /**
     * Factory Android calls to rebuild instances: createFromParcel hands the parcel to the private
     * constructor, and newArray only sizes an array.
     */
    public static final Creator<Visit> CREATOR = new Creator<Visit>() {
        @Override
        public Visit createFromParcel(Parcel parcel) {
            return new Visit(parcel);
        }

        @Override
        public Visit[] newArray(int size) {
            return new Visit[size];
        }
    };

    private final long mId;
    private final float mAccuracy;
    /**
     * The three dates are built from epoch milliseconds, and the getters hand out these same
     * objects.
     */
    private final Date mArrivalDate;
    private final Date mDepartureDate;
    private final double mLatitude;
    private final double mLongitude;
    private final Date mEventDate;
    /**
     * Chosen by which constructor runs rather than passed in, and restored by its name when read
     * from a parcel.
     */
    private final VisitType mVisitType;
    private final String mCorrelationId;
    private final String mParentCorrelationId;

    /**
     * Departure constructor: e.g. arrivalDate 1000 and departureDate 5000 become Date(1000) and
     * Date(5000), and the type is fixed to DEPARTURE.
     */
    public Visit(final long id,
                 final double latitude,
                 final double longitude,
                 final float accuracy,
                 final long arrivalDate,
                 final long departureDate,
                 final long eventDate,
                 final String correlationId,
                 final String parentCorrelationId) {
        mId = id;
        mLatitude = latitude;
        mLongitude = longitude;
        mAccuracy = accuracy;
        mArrivalDate = new Date(arrivalDate);
        mDepartureDate = new Date(departureDate);
        mEventDate = new Date(eventDate);
        mVisitType = VisitType.DEPARTURE;
        mCorrelationId = correlationId;
        mParentCorrelationId = parentCorrelationId;
    }

    /**
     * Arrival constructor: it takes no departure time, so the departure date is EMPTY_DATE and the
     * type is ARRIVAL.
     */
    public Visit(final long id,
                 final double latitude,
                 final double longitude,
                 final float accuracy,
                 final long arrivalDate,
                 final long eventDate,
                 final String correlationId,
                 final String parentCorrelationId) {
        mId = id;
        mLatitude = latitude;
        mLongitude = longitude;
        mAccuracy = accuracy;
        mArrivalDate = new Date(arrivalDate);
        mDepartureDate = EMPTY_DATE;
        mEventDate = new Date(eventDate);
        mVisitType = VisitType.ARRIVAL;
        mCorrelationId = correlationId;
        mParentCorrelationId = parentCorrelationId;
    }

    /**
     * Reads in exactly the order writeToParcel writes (long, two doubles, float, three longs,
     * three strings); reordering one side without the other shifts values into the wrong fields.
     */
    private Visit(final Parcel parcel) {
        mId = parcel.readLong();
        mLatitude = parcel.readDouble();
        mLongitude = parcel.readDouble();
        mAccuracy = parcel.readFloat();
        mArrivalDate = new Date(parcel.readLong());
        mDepartureDate = new Date(parcel.readLong());
        mEventDate = new Date(parcel.readLong());
        // VisitType.valueOf throws IllegalArgumentException if the stored name matches no
        // constant.
        mVisitType = VisitType.valueOf(parcel.readString());
        mCorrelationId = parcel.readString();
        mParentCorrelationId = parcel.readString();
    }

    public long getId() {
        return mId;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public Date getArrivalDate() {
        return mArrivalDate;
    }

    public Date getDepartureDate() {
        return mDepartureDate;
    }

    public Date getEventDate() {
        return mEventDate;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public VisitType getVisitType() {
        return mVisitType;
    }

    public String getCorrelationId() {
        return mCorrelationId;
    }

    public String getParentCorrelationId() {
        return mParentCorrelationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Visit)) return false;

        Visit visit = (Visit) o;

        if (mId != visit.mId) return false;
        if (Double.compare(visit.mLatitude, mLatitude) != 0) return false;
        if (Double.compare(visit.mLongitude, mLongitude) != 0) return false;
        if (Float.compare(visit.mAccuracy, mAccuracy) != 0) return false;
        // Dates compare by value, with null handling, though both public constructors always
        // assign non-null dates.
        if (mArrivalDate != null ? !mArrivalDate.equals(visit.mArrivalDate) : visit.mArrivalDate != null)
            return false;
        if (mDepartureDate != null ? !mDepartureDate.equals(visit.mDepartureDate) : visit.mDepartureDate != null)
            return false;
        if (mEventDate != null ? !mEventDate.equals(visit.mEventDate) : visit.mEventDate != null)
            return false;
        if (mVisitType != visit.mVisitType) return false;
        // Correlation ids may be null, either passed in or read back from a parcel, so the
        // comparison is null-safe.
        if (mCorrelationId != null ? !mCorrelationId.equals(visit.mCorrelationId) : visit.mCorrelationId != null)
            return false;
        return !(mParentCorrelationId != null ? !mParentCorrelationId.equals(visit.mParentCorrelationId) : visit.mParentCorrelationId != null);
    }

    @Override
    public int hashCode() {
        // Each long is folded by XORing its upper 32 bits onto the lower; e.g. ids 1 and 1L<<32
        // both fold to 1 and start from the same value.
        int result = (int) (mId ^ (mId >>> 32));
        long temp;
        temp = Double.doubleToLongBits(mLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // -0.0f also matches +0.0f under != here and hashes to 0, keeping the hash consistent with
        // equals.
        result = 31 * result + (mAccuracy != +0.0f ? Float.floatToIntBits(mAccuracy) : 0);
        result = 31 * result + (mArrivalDate != null ? mArrivalDate.hashCode() : 0);
        result = 31 * result + (mDepartureDate != null ? mDepartureDate.hashCode() : 0);
        result = 31 * result + (mEventDate != null ? mEventDate.hashCode() : 0);
        result = 31 * result + (mVisitType != null ? mVisitType.hashCode() : 0);
        result = 31 * result + (mCorrelationId != null ? mCorrelationId.hashCode() : 0);
        result = 31 * result + (mParentCorrelationId != null ? mParentCorrelationId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Visit{" +
                "mAccuracy=" + mAccuracy +
                ", mId=" + mId +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mArrivalDate=" + mArrivalDate +
                ", mDepartureDate=" + mDepartureDate +
                ", mEventDate=" + mEventDate +
                ", mVisitType=" + mVisitType +
                ", mCorrelationId='" + mCorrelationId + '\'' +
                ", mParentCorrelationId='" + mParentCorrelationId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the format the Parcel constructor reads back, field for field.
        parcel.writeLong(mId);
        parcel.writeDouble(mLatitude);
        parcel.writeDouble(mLongitude);
        parcel.writeFloat(mAccuracy);
        // getTime() needs non-null dates, which both public constructors supply.
        parcel.writeLong(mArrivalDate.getTime());
        parcel.writeLong(mDepartureDate.getTime());
        parcel.writeLong(mEventDate.getTime());
        // The type is written as its constant name, so renaming a VisitType constant stops older
        // parcels from being read.
        parcel.writeString(mVisitType.name());
        // writeString accepts null and readString returns it, so null correlation ids survive the
        // round trip.
        parcel.writeString(mCorrelationId);
        parcel.writeString(mParentCorrelationId);
    }
}
