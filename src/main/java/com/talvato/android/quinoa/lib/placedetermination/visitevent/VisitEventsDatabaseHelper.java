/*
 * Provides the SQLite helper for the visit event table: one shared instance, database name
 * "visit_events" at schema version 1, and table creation from the VisitEventsTable script.
 */
package com.talvato.android.quinoa.lib.placedetermination.visitevent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talvato.android.quinoa.lib.AbstractDatabaseHelper;
import com.talvato.android.quinoa.lib.Tracer;

public class VisitEventsDatabaseHelper extends AbstractDatabaseHelper
{
    private static VisitEventsDatabaseHelper instance = null;

    /**
     * Synchronized so concurrent first calls build only one instance; later calls return it
     * whatever context they pass.
     */
    public static synchronized VisitEventsDatabaseHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new VisitEventsDatabaseHelper(context);
        }
        return instance;
    }


    public VisitEventsDatabaseHelper(final Context context)
    {
        super(context, new Tracer("VisitEventsDatabaseHelper"), "visit_events", 1);
    }

    @Override
    public void onCreateDatabase(final SQLiteDatabase db)
    {
        db.execSQL(VisitEventsTable.CREATE_SCRIPT);
    }

    @Override
    public void onUpgradeDatabase(final SQLiteDatabase db, final int oldVersion,
                                  final int newVersion)
    {
    }
}
