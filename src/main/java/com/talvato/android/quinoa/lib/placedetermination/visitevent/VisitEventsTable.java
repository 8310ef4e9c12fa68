/*
 * Defines the visit_events schema: the column names and the create statement built from them.
 */
package com.talvato.android.quinoa.lib.placedetermination.visitevent;

public interface VisitEventsTable
{
    /**
     * Order matters: VisitEventsManager reads and writes rows by index into this array, so
     * reordering or inserting names shifts every stored field.
     */
    String[] COLUMNS = { "_id", "event_id", "event_type", "event_time", "seconds_from_gmt",
            "latitude", "longitude", "accuracy", "type", "arrival", "departure" };

    String CREATE_SCRIPT =  "create table visit_events (" +
                COLUMNS[0] + " integer primary key autoincrement, " +
                COLUMNS[1] + " text, " +
                COLUMNS[2] + " integer, " +
                COLUMNS[3] + " integer, " +
                COLUMNS[4] + " integer, " +
                COLUMNS[5] + " text, " +
                COLUMNS[6] + " text, " +
                COLUMNS[7] + " text, " +
                COLUMNS[8] + " text, " +
                COLUMNS[9] + " text, " +
                COLUMNS[10] + " text);";
}
