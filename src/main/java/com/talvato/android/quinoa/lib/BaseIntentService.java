package com.talvato.android.quinoa.lib;

import android.app.IntentService;
import android.content.Intent;

/**
 * An intent service whose intents trace their errors.
 */
public abstract class BaseIntentService extends IntentService
{

    private final Tracer mTracer;

    public BaseIntentService(String name)
    {
        super(name);
        mTracer = new Tracer(name);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        try
        {
            handleIntent(intent);
        }
        catch (Exception ex)
        {
            mTracer.traceError(ex);
        }
    }

    protected abstract void handleIntent(Intent intent);

}
