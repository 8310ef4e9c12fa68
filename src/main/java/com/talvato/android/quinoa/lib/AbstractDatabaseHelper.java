package com.talvato.android.quinoa.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A SQLite database holding one table of the same name.
 */
public abstract class AbstractDatabaseHelper extends SQLiteOpenHelper
{

    private final Tracer mTracer;
    private final String mTableName;
    private SQLiteDatabase mDatabase;

    public AbstractDatabaseHelper(Context context, Tracer tracer, String name, int version)
    {
        super(context, name, null, version);
        mTracer = tracer;
        mTableName = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        onCreateDatabase(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        onUpgradeDatabase(db, oldVersion, newVersion);
    }

    public abstract void onCreateDatabase(SQLiteDatabase db);

    public abstract void onUpgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized boolean openForReading()
    {
        try
        {
            mDatabase = getReadableDatabase();
            return mDatabase.isOpen();
        }
        catch (SQLiteException ex)
        {
            mTracer.traceError(ex);
            return false;
        }
    }

    public synchronized boolean openForWriting()
    {
        try
        {
            mDatabase = getWritableDatabase();
            return mDatabase.isOpen();
        }
        catch (SQLiteException ex)
        {
            mTracer.traceError(ex);
            return false;
        }
    }

    public synchronized long insert(ContentValues values)
    {
        return mDatabase.insert(mTableName, null, values);
    }

    public synchronized Cursor query(String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
    {
        return mDatabase.query(mTableName, null, selection, selectionArgs, groupBy, having, orderBy);
    }

    public synchronized int delete(String whereClause, String[] whereArgs)
    {
        return mDatabase.delete(mTableName, whereClause, whereArgs);
    }

    public synchronized void closeConnection()
    {
        close();
        mDatabase = null;
    }

}
