package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;

import java.io.File;

/**
 * This starts a download and, on success, updates the error alarm and saves the new configuration.
 */
public class ConfigSettingsLoader implements IConfigSettingsStatusCallback
{
	private final ConfigFileWriter mConfigFileWriter;
	private final String mFilename;
	private final File mDirectory;
	private final PeriodicServiceScheduler mPeriodicServiceScheduler;

	public ConfigSettingsLoader(ConfigFileWriter configFileWriter, PeriodicServiceScheduler periodicServiceScheduler, File directory, String filename)
	{
		this.mConfigFileWriter = configFileWriter;
		this.mFilename = filename;
		this.mDirectory = directory;
		this.mPeriodicServiceScheduler = periodicServiceScheduler;
	}
	
	/**
	 *    Call the Quinoa endpoint to attempt to download the new configuration.
	 *    Passes in an {@link ConfigDownloadRequest} into the execute task.
	 *
	 * @param userId
	 * @param appId
	 * @param configDownloader
	 */
	public void download(String userId, String appId, ConfigDownloader configDownloader)
	{
		// The loader is registered before execute so that it receives this download's result. An
		// AsyncTask can be executed only once, so each call needs a fresh downloader.
		configDownloader.addCallback(this);
		makeCall(userId, appId, configDownloader);
	}
	
	protected void makeCall(String userId, String appId, ConfigDownloader configDownloader)
	{
		ConfigDownloadRequest request = new ConfigDownloadRequest(userId, appId);
		configDownloader.execute(request);
	}

	/**
	 * Reacts upon having the {@link com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult}:
	 * When a new config has been downloaded, this configuration will be saved in a new
	 * json file, and the values get processed to set new alarms
	 * for the new configuration.
	 *
	 * @param newResult
	 */
	@Override
	public void statusChanged(ConfigSettingsStatusResult newResult)
	{
		// Failures and successes without settings are ignored, leaving the saved file and alarms
		// unchanged.
		if (newResult.getStatus().equals(ConfigSettingsStatus.DOWNLOAD_SUCCESS) && newResult.getSensorConfigSettings().isPresent())
		{
			// This runs before the save, so the file on disk still holds the previous
			// configuration during this call.
			updateAlarms(newResult.getSensorConfigSettings().get());
			saveNewConfiguration(newResult);
		}
	}

	/**
	 * Process the {@link com.talvato.android.quinoa.lib.components.SensorConfigSettings}
	 * within the {@link com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult}
	 * to extract error alarm configuration settings, and set them (using
	 * {@link com.talvato.android.quinoa.lib.PeriodicServiceScheduler}).
	 *
	 * @param sensorConfigSettings the current {@link com.talvato.android.quinoa.lib.components.SensorConfigSettings}
	 *                            for the updated configuration.
	 */
	private void updateAlarms(SensorConfigSettings sensorConfigSettings)
	{
		mPeriodicServiceScheduler.updateErrorAlarm(new ConfigFileReader(), sensorConfigSettings);
	}

	/**
	 * Using {@link com.talvato.android.quinoa.lib.configuration.ConfigFileWriter}
	 * to save the current configuration to the configured file in the configured directory.
	 *
	 * @param newResult the current {@link ConfigSettingsStatusResult} to save
	 */
	private void saveNewConfiguration(ConfigSettingsStatusResult newResult)
	{
		// The file is resolved on every save, and any existing file is overwritten.
		File fileToWrite = new File(mDirectory, mFilename);
		mConfigFileWriter.write(fileToWrite, newResult);
	}
	
}
