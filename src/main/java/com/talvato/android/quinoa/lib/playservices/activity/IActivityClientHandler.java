package com.talvato.android.quinoa.lib.playservices.activity;

public interface IActivityClientHandler
{
	/**
	 * Starts activity updates at the given detection interval until stopMonitoringActivity is
	 * called.
	 */
	void startMonitoringActivity(long detectionInterval);

	void stopMonitoringActivity();
}
