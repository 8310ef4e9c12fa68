/*
 * Holds one visit's location and timing as a value object that Gson maps to and from JSON under
 * the keys named in each SerializedName annotation. Coordinates are doubles, while accuracy, type,
 * arrival and departure are kept as plain strings with no parsing or checking. Equality and
 * hashing cover all six fields, so two instances built from the same values, nulls included,
 * compare equal and hash alike.
 */
package com.talvato.android.quinoa.lib.placedetermination.visitevent;

import com.google.gson.annotations.SerializedName;

public class VisitDetails
{
    /**
     * The SerializedName keys, not the field names, are what appear in the JSON, so renaming a
     * field leaves the wire format alone but changing a key does not.
     */
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;
    @SerializedName("accuracy")
    private String mAccuracy;
    @SerializedName("type")
    private String mType;
    @SerializedName("arrival")
    private String mArrivalTime;
    @SerializedName("departure")
    private String mDepartureTime;

    public VisitDetails(double latitude, double longitude,
                        String accuracy, String type,
                        String arrivalTime, String departureTime)
    {
        mLatitude = latitude;
        mLongitude = longitude;
        mAccuracy = accuracy;
        mType = type;
        mArrivalTime = arrivalTime;
        mDepartureTime = departureTime;
    }

    public double getLatitude()
    {
        return mLatitude;
    }

    public double getLongitude()
    {
        return mLongitude;
    }

    public String getAccuracy()
    {
        return mAccuracy;
    }

    public String getType()
    {
        return mType;
    }

    public String getArrivalTime()
    {
        return mArrivalTime;
    }

    public String getDepartureTime()
    {
        return mDepartureTime;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final VisitDetails that = (VisitDetails) o;
        // Double.compare rather than == makes NaN equal to NaN and keeps 0.0 apart from -0.0,
        // matching the bit-level view that hashCode takes of the same coordinates, so equal
        // objects hash alike.
        return Double.compare(that.mLatitude, mLatitude) == 0 &&
                Double.compare(that.mLongitude, mLongitude) == 0 &&
                (mAccuracy !=
                        null ? mAccuracy.equals(that.mAccuracy) :
                        that.mAccuracy == null) &&
                (mType != null ? mType.equals(that.mType) : that.mType ==
                        null) &&
                (mArrivalTime != null ? mArrivalTime.equals(that.mArrivalTime)
                        : that.mArrivalTime == null) &&
                (mDepartureTime != null ? mDepartureTime.equals(that.mDepartureTime)
                        : that.mDepartureTime == null);
    }

    @Override
    public int hashCode()
    {
        int result;
        long temp;
        temp = Double.doubleToLongBits(mLatitude);
        // Folds the 64-bit pattern into an int by XORing its high and low halves, the same way
        // Double.hashCode does; each later field is mixed in by multiplying the running result by
        // 31.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mAccuracy != null ? mAccuracy.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mArrivalTime != null ? mArrivalTime.hashCode() : 0);
        result = 31 * result + (mDepartureTime != null ? mDepartureTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "VisitDetails{" + "mLatitude=" + mLatitude + ", mLongitude=" + mLongitude +
                ", mAccuracy='" +
                mAccuracy + '\'' + ", mType='" + mType + '\'' + ", mArrivalTime='" + mArrivalTime +
                '\'' + ", mDepartureTime='" + mDepartureTime + '\'' + '}';
    }
}
