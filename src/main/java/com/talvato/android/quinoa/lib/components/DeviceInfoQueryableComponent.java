package com.talvato.android.quinoa.lib.components;

import android.os.Build;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.IEventItem;

import java.util.Date;

/** Reports the device manufacturer, model and OS version. */
public class DeviceInfoQueryableComponent implements IQueryableComponent
{

    private final AppContext mAppContext;

    public DeviceInfoQueryableComponent(AppContext appContext)
    {
        mAppContext = appContext;
    }

    @Override
    public IEventItem query(QuinoaContext quinoaContext)
    {
        return new DeviceInfoEventItem(new Date(), Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, mAppContext.getCorrelationId(), mAppContext.getParentCorrelationId(), mAppContext.getVisitId());
    }

    @Override
    public String toString()
    {
        return "DeviceInfoQueryableComponent{" +
                "mAppContext=" + mAppContext +
                '}';
    }

}
