package com.talvato.android.quinoa.lib;

/**
 * Units of time in milliseconds.
 */
public enum TimeConstants
{
    SECOND(1000L),
    MINUTE(60L * 1000L),
    DAY(24L * 60L * 60L * 1000L);

    private final long mNumMs;

    TimeConstants(long numMs)
    {
        mNumMs = numMs;
    }

    public long numMs()
    {
        return mNumMs;
    }

    public long numMs(long count)
    {
        return count * mNumMs;
    }
}
