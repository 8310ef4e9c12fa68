package com.talvato.android.quinoa.lib.placedetermination.personalizedplace;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

/**
 * A place of the user's own, such as home.
 */
public class PersonalizedPlace
{
    @SerializedName("latitude")
    private final Double mLatitude;
    @SerializedName("longitude")
    private final Double mLongitude;

    public PersonalizedPlace(Double latitude, Double longitude)
    {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    /**
     * @return the place's location, or null when the place is not known
     */
    public Location getLocation()
    {
        if (mLatitude == null || mLongitude == null)
        {
            return null;
        }
        Location location = new Location("");
        location.setLatitude(mLatitude);
        location.setLongitude(mLongitude);
        return location;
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
        final PersonalizedPlace that = (PersonalizedPlace) o;
        return (mLatitude != null ? mLatitude.equals(that.mLatitude) : that.mLatitude == null) &&
                (mLongitude != null ? mLongitude.equals(that.mLongitude) : that.mLongitude == null);
    }

    @Override
    public int hashCode()
    {
        int result = mLatitude != null ? mLatitude.hashCode() : 0;
        result = 31 * result + (mLongitude != null ? mLongitude.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "PersonalizedPlace{" + "mLatitude=" + mLatitude + ", mLongitude=" + mLongitude + '}';
    }
}
