/*
 * Supplies the current epoch time in milliseconds and the device's current offset from GMT in
 * seconds.
 */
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
        final Calendar calendar = new GregorianCalendar();
        final TimeZone timeZone = calendar.getTimeZone();

        // getOffset includes daylight saving for the current instant, and dividing by 1000 turns
        // milliseconds into seconds, for example 3,600,000 into 3600.
        final int gmtOffset = timeZone.getOffset(calendar.getTimeInMillis());

        return gmtOffset / 1000;
    }
}
