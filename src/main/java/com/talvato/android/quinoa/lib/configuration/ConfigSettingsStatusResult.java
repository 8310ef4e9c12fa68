/*
 * Pairs a download status with the sensor configuration it produced, if any, in final fields.
 * These objects are passed to callbacks, and the file writer and reader turn them into JSON and
 * back. The settings are held in a nullable field and exposed as an Optional, and equals and
 * hashCode both use status and settings.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;

/**
 * Stores the ConfigSettingsStatus for relating to the downloading of Quinoa configuration.
 * <p>
 * 	There are three possible states of the configuration downloading process:
 *  0 - DOWNLOADING
 *  1 - DOWNLOAD_SUCCESS
 *  2 - DOWNLOAD_FAILURE
 */
public class ConfigSettingsStatusResult
{
	/**
	 * Null when no configuration came with the status, as for failure results.
	 */
	private final SensorConfigSettings mSensorConfigSettings;
	private final ConfigSettingsStatus mStatus;
	
	public ConfigSettingsStatusResult(ConfigSettingsStatus status)
	{
		mSensorConfigSettings = null;
		mStatus = status;
	}
	
	/**
	 * Unwraps the Optional so the field stays a plain nullable reference; getSensorConfigSettings
	 * wraps it again.
	 */
	public ConfigSettingsStatusResult(ConfigSettingsStatus status, Optional<SensorConfigSettings> sensorConfigSettings)
	{
		this.mSensorConfigSettings = sensorConfigSettings.orNull();
		mStatus = status;
	}

	public Optional<SensorConfigSettings> getSensorConfigSettings()
	{
		return Optional.fromNullable(mSensorConfigSettings);
	}

	public ConfigSettingsStatus getStatus()
	{
		return mStatus;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof ConfigSettingsStatusResult)) return false;

		ConfigSettingsStatusResult that = (ConfigSettingsStatusResult) o;

		// Status enums compare by identity, and settings compare by equals, where a null matches
		// only another null.
		if (mStatus != that.mStatus) return false;
		return !(mSensorConfigSettings != null ? !mSensorConfigSettings.equals(that.mSensorConfigSettings) : that.mSensorConfigSettings != null);

	}

	@Override
	public int hashCode()
	{
		int result = mStatus != null ? mStatus.hashCode() : 0;
		result = 31 * result + (mSensorConfigSettings != null ? mSensorConfigSettings.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "ConfigSettingsStatusResult{" +
				"mSensorConfigSettings=" + mSensorConfigSettings +
				", mStatus=" + mStatus +
				'}';
	}
}
