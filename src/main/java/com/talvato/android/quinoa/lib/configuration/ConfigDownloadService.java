/*
 * Periodic Google Play services task that downloads the sensor config for the current user and
 * app. initializeTask schedules a task that repeats every twelve hours. Each runTask builds a
 * fresh QuinoaContext, then a ConfigSettingsLoader and a ConfigDownloader from it, and hands the
 * user id and app id to the loader's download call.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.app.AlarmManager;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.TaskParams;
import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.UserDataManager;
import com.talvato.android.quinoa.lib.helpers.GcmNetworkManagerHelper;
import com.talvato.android.quinoa.lib.notifications.QuinoaNotificationManager;

import java.io.File;
import java.util.Collections;

public class ConfigDownloadService extends BaseGcmTaskService {

    public static final String TAG = ConfigDownloadService.class.getSimpleName();

    private QuinoaContext mQuinoaContext;

    @Override
    public void initializeTask(GcmNetworkManager gcmNetworkManager) {
        // Runs every twelve hours (period in seconds)
        PeriodicTask task = GcmNetworkManagerHelper.buildPeriodicTask(ConfigDownloadService.class,
                TAG,
                43200L);
        gcmNetworkManager.schedule(task);
    }

    @Override
    public int runTask(TaskParams taskParams) {
        tracer.trace("Starting Downloading Config");
        // Must be set before the helper methods below run, because getLoader, getDownloader and
        // getQuinoaUserId all read this field.
        mQuinoaContext = new QuinoaContext(getApplicationContext());

        ConfigSettingsLoader configSettingsLoader = getLoader();
        ConfigDownloader configDownloader = getDownloader();

        configSettingsLoader.download(getQuinoaUserId(), mQuinoaContext.getAppId(), configDownloader);
        // Reports success whenever download returns normally, whatever the download itself
        // achieved. An exception thrown by download propagates out of runTask.
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    private ConfigDownloader getDownloader() {
        return new ConfigDownloader(Collections.EMPTY_LIST,
                mQuinoaContext,
                new QuinoaNotificationManager(mQuinoaContext));
    }

    private ConfigSettingsLoader getLoader() {
        File directory = new File(mQuinoaContext.getFilesDirectoryPath());
        AlarmManager alarmManager = mQuinoaContext.getAlarmManager();
        GcmNetworkManager gcmNetworkManager = mQuinoaContext.getGcmNetworkManager();
        PeriodicServiceScheduler periodicServiceScheduler = new PeriodicServiceScheduler(mQuinoaContext, alarmManager, gcmNetworkManager);
        // The directory and file name here must match getConfigFilePath, so readers find the same
        // file the loader writes.
        return new ConfigSettingsLoader(new ConfigFileWriter(),
                periodicServiceScheduler,
                directory,
                "sense-config.json");
    }

    private String getQuinoaUserId() {
        UserDataManager userManager = new UserDataManager(mQuinoaContext);
        return userManager.getUserId();
    }

    public static File getConfigFilePath(QuinoaContext quinoaContext) {
        return new File(quinoaContext.getFilesDirectoryPath(),
                "sense-config.json");
    }
}
