package com.talvato.android.quinoa.lib.components;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.IEventItem;

import java.util.Date;

/** Reads the battery level, charging state and plug type from the sticky battery broadcast. */
public class BatteryLevelQueryableComponent implements IQueryableComponent
{

    private final AppContext mAppContext;

    public BatteryLevelQueryableComponent(AppContext appContext)
    {
        mAppContext = appContext;
    }

    @Override
    public IEventItem query(QuinoaContext quinoaContext)
    {
        Intent batteryStatus = quinoaContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null)
        {
            return null;
        }

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int levelPercent = (level >= 0 && scale > 0) ? level * 100 / scale : -1;

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        return new BatteryLevelEventItem(new Date(), levelPercent, charging, plugged, mAppContext.getCorrelationId(), mAppContext.getParentCorrelationId(), mAppContext.getVisitId());
    }

    @Override
    public String toString()
    {
        return "BatteryLevelQueryableComponent{" +
                "mAppContext=" + mAppContext +
                '}';
    }

}
