package com.talvato.android.quinoa.lib;

import android.content.Context;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.components.SensorComponentType;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.components.builders.BuilderFactory;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadService;
import com.talvato.android.quinoa.lib.configuration.ConfigFileReader;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.errors.ErrorManager;
import com.talvato.android.quinoa.lib.errors.TopLevelExceptionHandler;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploadingService;
import com.talvato.android.quinoa.lib.events.EventDataDirectory;
import com.talvato.android.quinoa.lib.events.EventDataFileRecorder;
import com.talvato.android.quinoa.lib.events.EventDataRecorderAsync;
import com.talvato.android.quinoa.lib.events.EventIdGenerator;
import com.talvato.android.quinoa.lib.events.EventItemJsonWriter;
import com.talvato.android.quinoa.lib.events.IEventDataRecorder;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.visit.LocationByAlarmIntervalPuller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start of the SDK: the embedding app calls {@link #start(Context)} and {@link #stop(Context)}.
 */
public class Quinoa
{

    private static final Tracer TRACER = new Tracer("Quinoa");

    private static final List<ISensorEventProducer> sComponents = new ArrayList<>();
    private static final LocationByAlarmIntervalPuller sPuller = new LocationByAlarmIntervalPuller();
    private static IEventDataRecorder sRecorder;
    private static Thread.UncaughtExceptionHandler sExceptionHandler;

    /**
     * Schedules the config download and error upload, and starts recording the components
     * of the saved configuration.
     */
    public static synchronized void start(Context context)
    {
        QuinoaContext quinoaContext = new QuinoaContext(context.getApplicationContext());
        Tracer.setErrorManager(new ErrorManager(quinoaContext));
        if (sExceptionHandler == null || Thread.getDefaultUncaughtExceptionHandler() != sExceptionHandler)
        {
            TopLevelExceptionHandler.createTopLevelExceptionHandler();
            sExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        new ConfigDownloadService().initializeTask(quinoaContext.getGcmNetworkManager());
        new ErrorUploadingService().initializeTask(quinoaContext.getGcmNetworkManager());

        Optional<ConfigSettingsStatusResult> config =
                new ConfigFileReader().loadFromJson(ConfigDownloadService.getConfigFilePath(quinoaContext));
        if (sRecorder != null || !config.isPresent() || !config.get().getSensorConfigSettings().isPresent())
        {
            TRACER.trace("Started without recording");
            return;
        }
        SensorConfigSettings settings = config.get().getSensorConfigSettings().get();

        File directory = new File(quinoaContext.getFilesDirectoryPath(), "events");
        directory.mkdirs();
        sRecorder = new EventDataRecorderAsync(new EventDataFileRecorder(new EventDataDirectory(directory),
                new EventItemJsonWriter(new TimeHelper(), new EventIdGenerator())));
        AppContext appContext = new AppContext(settings.getId(), new UserDataManager(quinoaContext).getUserId(),
                quinoaContext.getAppId(), quinoaContext.getAppVersion(), new EventIdGenerator().generate(), null, 0);

        BuilderFactory builderFactory = new BuilderFactory();
        for (Map.Entry<SensorComponentType, ConfigSection> section : settings.getSensorSections().entrySet())
        {
            try
            {
                Optional<ISensorEventProducer> component = builderFactory.createBuilder(section.getKey())
                        .build(section.getValue(), appContext, quinoaContext);
                if (component.isPresent())
                {
                    component.get().addCallback(sRecorder);
                    component.get().start(quinoaContext);
                    sComponents.add(component.get());
                }
            }
            catch (Exception ex)
            {
                TRACER.traceError(ex);
            }
        }

        GeneralConfigSection pullSection = settings.getGeneralSections().get(GeneralConfigType.SENSOR_PULL_INTERVAL.toString());
        Optional<Long> pullInterval = pullSection == null ? Optional.<Long>absent() : pullSection.getLongValue("interval");
        if (pullInterval.isPresent())
        {
            sPuller.start(quinoaContext, System.currentTimeMillis(), pullInterval.get());
        }
    }

    /**
     * Stops the started components and the location puller, and flushes the recorded events.
     */
    public static synchronized void stop(Context context)
    {
        QuinoaContext quinoaContext = new QuinoaContext(context.getApplicationContext());
        for (ISensorEventProducer component : sComponents)
        {
            component.stop(quinoaContext);
        }
        sComponents.clear();
        sPuller.stop(quinoaContext);
        if (sRecorder != null)
        {
            sRecorder.flush();
            sRecorder = null;
        }
    }

}
