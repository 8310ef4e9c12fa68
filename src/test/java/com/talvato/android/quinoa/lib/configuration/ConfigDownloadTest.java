package com.talvato.android.quinoa.lib.configuration;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static com.talvato.android.quinoa.lib.TestSupport.idleMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.TaskParams;
import com.google.common.base.Optional;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.talvato.android.quinoa.lib.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.components.SensorComponentType;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploadingService;
import com.talvato.android.quinoa.lib.notifications.QuinoaNotificationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigDownloadTest {

    /**
     * The answer holds a sensor section, a GENERAL ERROR_UPLOADING section with interval 3600, and
     * a notification. The failure test removes one of these at a time.
     */
    private static final String CONFIG = "{\"config\":{\"id\":7,\"name\":\"test\",\"settings\":{"
            + "\"COMPONENTS\":{\"BATTERY\":{\"interval\":60000}},"
            + "\"GENERAL\":{\"ERROR_UPLOADING\":{\"interval\":3600}}}},"
            + "\"notification\":{\"id\":\"n1\",\"title\":\"T\",\"text\":\"X\",\"ticker\":\"K\",\"url\":\"http://survey.example\"}}";

    private final QuinoaContext mQuinoaContext = new QuinoaContext(context());
    private MockWebServer mServer;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs inline on the calling thread, so the download is finished once
        // onRunTask returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mServer = new MockWebServer();
        mServer.start();
        // Points the service at the mock server, so each test's enqueued response is the one
        // fetched.
        QuinoaSettingsManager.getInstance().setConfigurationEndpoint(mServer.url("/config").toString());
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    /**
     * Runs the service once against a single queued response. It then returns whatever config file
     * is on disk, and absent means nothing was written.
     */
    private Optional<ConfigSettingsStatusResult> download(MockResponse response) {
        mServer.enqueue(response);
        int result = Robolectric.buildService(ConfigDownloadService.class).create().get()
                .onRunTask(new TaskParams(ConfigDownloadService.TAG));
        // Drains work posted to the main looper before the saved file is read.
        idleMain();
        // The task reports success even for a 500 or a rejected body. Only the saved file tells
        // those cases apart.
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, result);
        return new ConfigFileReader().loadFromJson(ConfigDownloadService.getConfigFilePath(mQuinoaContext));
    }

    @Test
    public void downloadedConfigIsSavedWithItsNotificationAndErrorTask() throws Exception {
        Optional<ConfigSettingsStatusResult> saved = download(new MockResponse().setBody(CONFIG));

        String query = mServer.takeRequest().getPath();
        // The request carries user_id first and then app_id, which is the package name.
        assertTrue(query, query.startsWith("/config?user_id=") && query.contains("&app_id=" + context().getPackageName()));
        SensorConfigSettings settings = saved.get().getSensorConfigSettings().get();
        assertEquals(7, settings.getId());
        assertEquals(Long.valueOf(60000L), settings.getSensorSections().get(SensorComponentType.BATTERY).getLongValue("interval").get());
        assertEquals("T", new QuinoaNotificationManager(mQuinoaContext).loadNotification().getTitle());
        // The interval 3600 becomes the task period unchanged, so it is already in seconds.
        PeriodicTask errorTask = (PeriodicTask) mQuinoaContext.getGcmNetworkManager().getScheduledTasks().get(ErrorUploadingService.TAG);
        assertEquals(3600L, errorTask.getPeriod());
    }

    @Test
    public void failedOrBadAnswerWritesNothing() {
        // The error status still has a valid body, so only the status code makes this answer fail.
        assertFalse(download(new MockResponse().setResponseCode(500).setBody(CONFIG)).isPresent());
        // Renaming COMPONENTS or GENERAL drops the whole section, and either loss is enough to
        // reject the config.
        assertFalse(download(new MockResponse().setBody(CONFIG.replace("COMPONENTS", "OTHER"))).isPresent());
        assertFalse(download(new MockResponse().setBody(CONFIG.replace("GENERAL", "OTHER"))).isPresent());
        // Only the config id matches this pattern, because the notification id is the string "n1".
        assertFalse(download(new MockResponse().setBody(CONFIG.replace("\"id\":7,", ""))).isPresent());
        // No rejected answer may schedule the error task.
        assertNull(mQuinoaContext.getGcmNetworkManager().getScheduledTasks().get(ErrorUploadingService.TAG));
    }

    /**
     * Builds settings whose ERROR_UPLOADING section has the given interval, or no interval key
     * when it is null.
     */
    private SensorConfigSettings settingsWithErrorInterval(Double interval) {
        SensorConfigSettings settings = new SensorConfigSettings(1, "test");
        Map<String, Object> errorUploading = new HashMap<>();
        if (interval != null) {
            errorUploading.put("interval", interval);
        }
        settings.addGeneralSection(GeneralConfigType.ERROR_UPLOADING, errorUploading);
        return settings;
    }

    private long scheduledErrorPeriod() {
        return ((PeriodicTask) mQuinoaContext.getGcmNetworkManager().getScheduledTasks().get(ErrorUploadingService.TAG)).getPeriod();
    }

    @Test
    public void errorTaskIsRescheduledOnlyOnAChangedInterval() {
        GcmNetworkManager gcmNetworkManager = mQuinoaContext.getGcmNetworkManager();
        PeriodicServiceScheduler scheduler = new PeriodicServiceScheduler(mQuinoaContext, null, gcmNetworkManager);
        // The saved config holds 86400, and updateErrorAlarm compares each new interval against
        // it.
        new ConfigFileWriter().write(ConfigDownloadService.getConfigFilePath(mQuinoaContext),
                new ConfigSettingsStatusResult(ConfigSettingsStatus.DOWNLOAD_SUCCESS, Optional.of(settingsWithErrorInterval(86400.0))));

        // A missing interval and an unchanged 86400 must both leave the scheduler untouched.
        scheduler.updateErrorAlarm(new ConfigFileReader(), settingsWithErrorInterval(null));
        scheduler.updateErrorAlarm(new ConfigFileReader(), settingsWithErrorInterval(86400.0));
        assertTrue(gcmNetworkManager.getScheduledTasks().isEmpty());

        // A changed value of 600 schedules exactly one task, with period 600.
        scheduler.updateErrorAlarm(new ConfigFileReader(), settingsWithErrorInterval(600.0));
        assertEquals(600L, scheduledErrorPeriod());
        assertEquals(Collections.singleton(ErrorUploadingService.TAG), gcmNetworkManager.getScheduledTasks().keySet());
    }
}
