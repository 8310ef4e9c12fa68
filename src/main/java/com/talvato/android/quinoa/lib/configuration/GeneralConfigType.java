package com.talvato.android.quinoa.lib.configuration;

/**
 * Types of the general configuration sections that are not associated
 * with sensor components.
 */
public enum GeneralConfigType
{
	// Settings for the interval of collecting data
	SENSOR_PULL_INTERVAL,
	// Settings for the uploading of error reports
	ERROR_UPLOADING;
}
