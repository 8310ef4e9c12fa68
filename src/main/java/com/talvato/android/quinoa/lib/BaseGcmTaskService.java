package com.talvato.android.quinoa.lib;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

/**
 * A task service of the GCM network manager whose tasks trace their errors.
 */
public abstract class BaseGcmTaskService extends GcmTaskService
{

    protected final Tracer tracer = new Tracer(getClass().getSimpleName());

    @Override
    public void onInitializeTasks()
    {
        initializeTask(new QuinoaContext(getApplicationContext()).getGcmNetworkManager());
    }

    @Override
    public int onRunTask(TaskParams taskParams)
    {
        try
        {
            return runTask(taskParams);
        }
        catch (Exception ex)
        {
            tracer.traceError(ex);
            return GcmNetworkManager.RESULT_FAILURE;
        }
    }

    public abstract void initializeTask(GcmNetworkManager gcmNetworkManager);

    public abstract int runTask(TaskParams taskParams);

}
