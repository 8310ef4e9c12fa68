package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Base for wakeful receivers: subclasses implement receive(), and every exception it throws is
 * traced by mTracer instead of escaping onReceive.
 */
public abstract class WakefulReceiver extends WakefulBroadcastReceiver
{

    protected final Tracer mTracer;

    public WakefulReceiver(String clazz)
    {
        mTracer = new Tracer(clazz);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            receive(context, intent);
        }
        catch(Exception ex)
        {
            // Exceptions are swallowed after tracing, so onReceive always returns normally.
            mTracer.traceError(ex);
        }
    }

    public abstract void receive(Context context, Intent intent);

}
