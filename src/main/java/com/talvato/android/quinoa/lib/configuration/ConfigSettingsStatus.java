package com.talvato.android.quinoa.lib.configuration;

/**
 * Stores the ConfigSettingsStatus for relating to the downloading of Quinoa configuration.
 * <p>
 * 	There are three possible states of the configuration downloading process:
 *  0 - DOWNLOADING
 *  1 - DOWNLOAD_SUCCESS
 *  2 - DOWNLOAD_FAILURE
 */
public enum ConfigSettingsStatus
{
	/**
	 * Gson writes these by name into saved configuration files. Renaming a constant makes earlier
	 * files load with a null status.
	 */
	DOWNLOADING("Downloading config. Please Wait."),
	DOWNLOAD_SUCCESS("Download of Configuration Succeeded!"),
	DOWNLOAD_FAILURE("Download of Configuration FAILED!");
	
	/**
	 * Construct the ConfigSettingsStatus.
	 * 
	 * @param message
	 */
	private ConfigSettingsStatus(String message)
	{
		mMessage = message;
	}
	
	private String mMessage;

}
