package com.talvato.android.quinoa.lib;

import android.util.Log;

import com.talvato.android.quinoa.lib.errors.ErrorManager;

/**
 * Logs under a tag; errors are also recorded by the {@link ErrorManager} that the start hands over.
 */
public class Tracer
{

    private static volatile ErrorManager sErrorManager;

    private final String mTag;

    public Tracer(String tag)
    {
        mTag = tag;
    }

    public static void setErrorManager(ErrorManager errorManager)
    {
        sErrorManager = errorManager;
    }

    public void trace(String message)
    {
        Log.d(mTag, String.valueOf(message));
    }

    public void traceWarning(String message)
    {
        Log.w(mTag, String.valueOf(message));
    }

    public void traceError(Exception exception)
    {
        Log.e(mTag, String.valueOf(exception.getMessage()), exception);
        ErrorManager errorManager = sErrorManager;
        if (errorManager != null)
        {
            try
            {
                errorManager.recordError(exception);
            }
            catch (Exception ex)
            {
                Log.e(mTag, "Could not record error", ex);
            }
        }
    }

}
