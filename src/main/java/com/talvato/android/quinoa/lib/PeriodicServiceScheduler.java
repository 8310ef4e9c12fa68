package com.talvato.android.quinoa.lib;

import android.app.AlarmManager;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadService;
import com.talvato.android.quinoa.lib.configuration.ConfigFileReader;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploadingService;
import com.talvato.android.quinoa.lib.helpers.GcmNetworkManagerHelper;

/**
 * Schedules the periodic services of the SDK from the configuration.
 */
public class PeriodicServiceScheduler
{

    private static final Tracer TRACER = new Tracer("PeriodicServiceScheduler");

    private final QuinoaContext mQuinoaContext;
    private final GcmNetworkManager mGcmNetworkManager;

    public PeriodicServiceScheduler(QuinoaContext quinoaContext, AlarmManager alarmManager, GcmNetworkManager gcmNetworkManager)
    {
        mQuinoaContext = quinoaContext;
        mGcmNetworkManager = gcmNetworkManager;
    }

    /**
     * Reschedules the error upload task when the new configuration's interval (seconds)
     * differs from the saved configuration's.
     */
    public void updateErrorAlarm(ConfigFileReader configFileReader, SensorConfigSettings newSettings)
    {
        Optional<Long> newInterval = getErrorUploadingInterval(newSettings);
        if (!newInterval.isPresent())
        {
            return;
        }

        Optional<ConfigSettingsStatusResult> saved =
                configFileReader.loadFromJson(ConfigDownloadService.getConfigFilePath(mQuinoaContext));
        Optional<Long> savedInterval = Optional.absent();
        if (saved.isPresent() && saved.get().getSensorConfigSettings().isPresent())
        {
            savedInterval = getErrorUploadingInterval(saved.get().getSensorConfigSettings().get());
        }

        if (!newInterval.equals(savedInterval))
        {
            TRACER.trace("Rescheduling error upload every " + newInterval.get() + "s");
            mGcmNetworkManager.schedule(GcmNetworkManagerHelper.buildPeriodicTask(
                    ErrorUploadingService.class, ErrorUploadingService.TAG, newInterval.get(), true));
        }
    }

    private Optional<Long> getErrorUploadingInterval(SensorConfigSettings settings)
    {
        GeneralConfigSection section = settings.getGeneralSections().get(GeneralConfigType.ERROR_UPLOADING.toString());
        return section == null ? Optional.<Long>absent() : section.getLongValue("interval");
    }

}
