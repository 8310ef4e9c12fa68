package com.talvato.android.quinoa.lib.helpers;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeHelper {

    public long getCurrentTimeInMills() {
        return new Date().getTime();
    }

    public int getGMTOffsetInSeconds() {
        final Calendar mCalendar = new GregorianCalendar();
        final TimeZone mTimeZone = mCalendar.getTimeZone();

        final int gMTOffset = mTimeZone.getOffset(mCalendar.getTimeInMillis());

        return gMTOffset / 1000;
    }
}
