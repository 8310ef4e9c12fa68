/*
 * Stores visit events in the local SQLite table and reads or prunes them against a rolling
 * twelve-day window. Each public method opens a connection on the shared helper, runs one
 * statement and then closes the connection whether or not opening succeeded. toContentValues
 * writes columns 1 to 10 by index, and addToList reads the same indices back, so both depend on
 * the order of VisitEventsTable.COLUMNS.
 */
package com.talvato.android.quinoa.lib.placedetermination.visitevent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;

import java.util.ArrayList;
import java.util.List;

public class VisitEventsManager
{
    private static final Tracer TRACER = new Tracer("VisitEventsManager");
    /**
     * event_time values must be epoch milliseconds for comparisons against
     * System.currentTimeMillis minus this window to be meaningful.
     */
    static final long DATA_KEEP_TIME_MILLIS = TimeConstants.DAY.numMs(12);
    private VisitEventsDatabaseHelper mHelper;

    public VisitEventsManager(final Context context)
    {
        mHelper = VisitEventsDatabaseHelper.getInstance(context);
    }

    public void addVisitEvent(VisitEvent visitEvent)
    {
        TRACER.trace("Inserting visit event: " + visitEvent);
        ContentValues contentValues = toContentValues(visitEvent);

        if (mHelper.openForReading())
        {
            mHelper.insert(contentValues);
        }
        mHelper.closeConnection();
    }

    public List<VisitEvent> getVisitEventsWithin12Days()
    {
        String WHERE_VISIT_EVENT_WITHIN_12_DAYS = VisitEventsTable.COLUMNS[3] + " >= ?";
        // COLUMNS[3] is event_time. At now = 2,000,000,000,000 ms the cutoff is 1,998,963,200,000
        // (twelve days earlier), and only rows at or after it are returned.
        long time = System.currentTimeMillis() - DATA_KEEP_TIME_MILLIS;
        String[] WHERE_ARGS =
                {String.valueOf(time)};

        List<VisitEvent> result = new ArrayList<>();
        if (mHelper.openForReading())
        {
            Cursor cursor = mHelper.query(
                    WHERE_VISIT_EVENT_WITHIN_12_DAYS,
                    WHERE_ARGS,
                    null, null, null
            );
            addToList(result, cursor);
        }
        mHelper.closeConnection();
        TRACER.trace("Loaded last visit events: " + result.size());
        return result;
    }

    public int removeVisitEventsOlderThan12Days()
    {
        // This is the strict opposite of the load comparison, so for a single cutoff every row is
        // either loaded or deleted, never both.
        String WHERE_VISIT_EVENT_12_DAYS = VisitEventsTable.COLUMNS[3] + " < ?";
        long time = System.currentTimeMillis() - DATA_KEEP_TIME_MILLIS;
        String[] WHERE_ARGS =
                {String.valueOf(time)};

        // Stays zero when opening for writing fails, because nothing is deleted.
        int deletedRowsCount = 0;
        if (mHelper.openForWriting())
        {
            deletedRowsCount = mHelper.delete(WHERE_VISIT_EVENT_12_DAYS, WHERE_ARGS);
        }
        mHelper.closeConnection();
        TRACER.trace("Removed old visit events: " + deletedRowsCount);
        return deletedRowsCount;
    }

    private void addToList(List<VisitEvent> visits, Cursor cursor)
    {
        // A null cursor or an empty result leaves the list unchanged; index 0, the _id column, is
        // never read.
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                // Latitude and longitude sit in text columns, so SQLite stores them as text and
                // getDouble converts them back.
                VisitDetails visitDetails = new VisitDetails(
                        cursor.getDouble(5), // latitude
                        cursor.getDouble(6), // longitude
                        cursor.getString(7), // accuracy
                        cursor.getString(8), // type
                        cursor.getString(9), // arrivalTime
                        cursor.getString(10) // departureTime
                );

                VisitEvent visitEvent = new VisitEvent(
                        cursor.getString(1), // eventId
                        cursor.getInt(2), // eventType
                        cursor.getLong(3), // event time
                        cursor.getLong(4), // seconds from gmt
                        visitDetails
                );

                visits.add(visitEvent);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here so callers never hold it; the isClosed check avoids closing it
        // twice.
        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
    }

    protected ContentValues toContentValues(VisitEvent visitEvent)
    {
        // details must be non-null. The app and user ids are not written, so they are not part of
        // the stored row.
        VisitDetails details = visitEvent.getDetails();
        ContentValues contentValues = new ContentValues();
        contentValues.put(VisitEventsTable.COLUMNS[1], visitEvent.getEventId());
        contentValues.put(VisitEventsTable.COLUMNS[2], visitEvent.getEventType());
        contentValues.put(VisitEventsTable.COLUMNS[3], visitEvent.getEventTime());
        contentValues.put(VisitEventsTable.COLUMNS[4], visitEvent.getSecondsFromGmt());
        contentValues.put(VisitEventsTable.COLUMNS[5], details.getLatitude());
        contentValues.put(VisitEventsTable.COLUMNS[6], details.getLongitude());
        contentValues.put(VisitEventsTable.COLUMNS[7], details.getAccuracy());
        contentValues.put(VisitEventsTable.COLUMNS[8], details.getType());
        contentValues.put(VisitEventsTable.COLUMNS[9], details.getArrivalTime());
        contentValues.put(VisitEventsTable.COLUMNS[10], details.getDepartureTime());
        return contentValues;
    }
}
