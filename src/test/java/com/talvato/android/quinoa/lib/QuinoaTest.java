package com.talvato.android.quinoa.lib;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static com.talvato.android.quinoa.lib.TestSupport.idleMain;
import static com.talvato.android.quinoa.lib.TestSupport.idleThreads;
import static com.talvato.android.quinoa.lib.TestSupport.recordedEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.common.base.Optional;
import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.components.SensorComponentType;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadService;
import com.talvato.android.quinoa.lib.configuration.ConfigFileWriter;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatus;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.errors.ErrorManager;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploadingService;
import com.talvato.android.quinoa.lib.visit.VisitLocationAlarmIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuinoaTest {

    private final QuinoaContext mQuinoaContext = new QuinoaContext(context());
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Tracer.setErrorManager(null);
        Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
    }

    @Test
    public void startRecordsTheSavedConfigsComponentsAndStopEndsThem() throws Exception {
        SensorConfigSettings settings = new SensorConfigSettings(7, "test");
        settings.addSensorSection(SensorComponentType.BATTERY_EVENT, new HashMap<String, Object>());
        settings.addGeneralSection(GeneralConfigType.SENSOR_PULL_INTERVAL,
                Collections.<String, Object>singletonMap("interval", 900000.0));
        new ConfigFileWriter().write(ConfigDownloadService.getConfigFilePath(mQuinoaContext),
                new ConfigSettingsStatusResult(ConfigSettingsStatus.DOWNLOAD_SUCCESS, Optional.of(settings)));

        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        Quinoa.start(context());

        assertTrue(mQuinoaContext.getGcmNetworkManager().getScheduledTasks().keySet()
                .containsAll(java.util.Arrays.asList(ConfigDownloadService.TAG, ErrorUploadingService.TAG)));
        assertNotSame(mDefaultHandler, Thread.getDefaultUncaughtExceptionHandler());
        new Tracer("test").traceError(new IllegalStateException("traced"));
        assertEquals(1, new ErrorManager(mQuinoaContext).getErrorsAndClear().length);
        Quinoa.start(context());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertEquals(1, new ErrorManager(mQuinoaContext).getErrorsAndClear().length);
        ShadowAlarmManager alarms = shadowOf(mQuinoaContext.getAlarmManager());
        assertEquals(900000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        assertEquals(VisitLocationAlarmIntentService.class.getName(), shadowOf(alarms.peekNextScheduledAlarm()
                .operation).getSavedIntent().getComponent().getClassName());

        context().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idleMain();
        Quinoa.stop(context());
        context().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idleMain();
        idleThreads("EventDataRecorderHandler", 0);

        List<JsonObject> events = recordedEvents(new File(context().getFilesDir(), "events"));
        assertEquals(1, events.size());
        assertEquals(6, events.get(0).get("event_type").getAsInt());
        assertEquals(7, events.get(0).get("config_id").getAsInt());
        assertEquals("power_connected", events.get(0).getAsJsonObject("details").get("battery_event").getAsString());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
