/*
 * Runs a periodic background task that reads the downloaded config file, looks up an upload URL in
 * the error-uploading general section and, when a user id is known, takes every stored error out
 * of ErrorManager and posts them through ErrorUploader. initializeTask schedules the task once,
 * and runTask does the work on each run. Each missing piece (config, URL, user id) ends the run
 * with only a trace message. The protected factory methods are the only places collaborators are
 * built, so a subclass can override them to supply other instances.
 */
package com.talvato.android.quinoa.lib.errors.upload;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.TaskParams;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.UserDataManager;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadService;
import com.talvato.android.quinoa.lib.configuration.ConfigFileReader;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.errors.ErrorEvent;
import com.talvato.android.quinoa.lib.errors.ErrorManager;
import com.talvato.android.quinoa.lib.helpers.GcmNetworkManagerHelper;

import java.util.Map;

/**
 * Schedules and runs the error upload task of the SDK. Upload task runs every 24 hours.
 */
public class ErrorUploadingService extends BaseGcmTaskService {
    public static final String TAG = ErrorUploadingService.class.getSimpleName();

    @Override
    public void initializeTask(GcmNetworkManager gcmNetworkManager) {
        // 86400 is the number of seconds in 24 hours, matching the interval in the class comment.
        final PeriodicTask periodicTask = GcmNetworkManagerHelper.buildPeriodicTask(
                ErrorUploadingService.class,
                TAG,
                86400L);
        gcmNetworkManager.schedule(periodicTask);
    }

    @Override
    public int runTask(TaskParams taskParams) {
        final QuinoaContext quinoaContext = new QuinoaContext(getApplicationContext());
        final ConfigFileReader configFileReader = getConfigFileReader();
        final Optional<ConfigSettingsStatusResult> configResult
                = configFileReader.loadFromJson(ConfigDownloadService.getConfigFilePath(quinoaContext));
        uploadErrors(quinoaContext, configResult);
        // The run is reported as successful whether or not anything was uploaded.
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    private void uploadErrors(final QuinoaContext quinoaContext, Optional<ConfigSettingsStatusResult> configResult) {
        final Optional<SensorConfigSettings> configSettings;
        // The short-circuit && means getSensorConfigSettings is only called when a config result
        // was loaded, and configSettings is assigned inside the condition.
        if (configResult.isPresent() && (configSettings = configResult.get().getSensorConfigSettings()).isPresent()) {
            final SensorConfigSettings settings = configSettings.get();
            final Map<String, GeneralConfigSection> allGeneralSettings = settings.getGeneralSections();
            // The section is looked up by the enum constant's string form, so the map key must
            // match that text.
            final GeneralConfigSection uploadingSettings
                    = allGeneralSettings.get(GeneralConfigType.ERROR_UPLOADING.toString());
            final Optional<String> uploadUrl = uploadingSettings.getStringValue("url");

            if (uploadUrl.isPresent()) {
                final UserDataManager userDataManager = getUserDataManager(quinoaContext);
                final String userId = userDataManager.getUserId();

                // The user id is checked before errors are fetched, so without one the stored
                // errors stay in place for a later run.
                if (!Strings.isNullOrEmpty(userId)) {
                    final ErrorUploader errorUploader = getErrorUploader(uploadUrl.get(), userId);
                    final ErrorManager errorManager = getErrorManager(quinoaContext);
                    // Errors are removed from storage before sending, so they are not kept for a
                    // later run whatever the upload outcome.
                    final ErrorEvent[] errorEvents = errorManager.getErrorsAndClear();
                    errorUploader.sendErrors(errorEvents);
                } else {
                    tracer.trace("Not sending errors. No user id.");
                }
            } else {
                tracer.trace("Not sending errors. No url in General section of configs.");
            }
        } else {
            tracer.trace("Not sending errors. No config settings.");
        }
    }


    /**
     * Each call builds a new ErrorManager; its storage is shared through preferences, so it sees
     * errors recorded by other instances.
     */
    protected ErrorManager getErrorManager(final QuinoaContext quinoaContext) {
        return new ErrorManager(quinoaContext);
    }

    protected ErrorUploader getErrorUploader(final String uploadUrl, final String userId) {
        return new ErrorUploader(uploadUrl, userId);
    }

    protected ConfigFileReader getConfigFileReader() {
        return new ConfigFileReader();
    }

    protected UserDataManager getUserDataManager(final QuinoaContext quinoaContext) {
        return new UserDataManager(quinoaContext);
    }
}
