package com.talvato.android.quinoa.lib.configuration;

/**
 * Told when the status of a configuration download changes.
 */
public interface IConfigSettingsStatusCallback
{
	void statusChanged(ConfigSettingsStatusResult newResult);
}
