package com.talvato.android.quinoa.lib.playservices.activity;

import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * Receives each activity recognition result as it arrives.
 */
public interface IActivityIntentServiceCallback
{
	void onActivityUpdated(ActivityRecognitionResult result);
}
