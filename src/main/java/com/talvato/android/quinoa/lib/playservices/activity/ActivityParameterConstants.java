package com.talvato.android.quinoa.lib.playservices.activity;

import com.talvato.android.quinoa.lib.TimeConstants;

/**
 * Timing constants for activity recognition requests.
 */
public class ActivityParameterConstants
{
	// How long a request waits for the previous one to finish connecting (ms)
	public static final long START_CONNECT_TIMEOUT = TimeConstants.SECOND.numMs(30);
}
