/*
 * Immutable request for the activity client: STOP and STOP_IF_NOT_STARTED are shared constants,
 * and START messages carry a detection interval.
 */
package com.talvato.android.quinoa.lib.playservices.activity;

import java.util.Map;

class ActivityCallbackMessage
{
	/**
	 * Stop messages have no interval, so it is set to -1.
	 */
	public static final ActivityCallbackMessage STOP = new ActivityCallbackMessage(
			ClientConnectType.STOP);
	public static final ActivityCallbackMessage STOP_IF_NOT_STARTED = new ActivityCallbackMessage(
			ClientConnectType.STOP_IF_NOT_STARTED);

	private final ClientConnectType mConnectType;
	private final long mInterval;

	private ActivityCallbackMessage(ClientConnectType connectType)
	{
		mConnectType = connectType;
		mInterval = -1;
	}

	public ActivityCallbackMessage(long newInterval)
	{
		mConnectType = ClientConnectType.START;
		mInterval = newInterval;
	}

	public ClientConnectType getConnectType()
	{
		return mConnectType;
	}

	public long getInterval()
	{
		return mInterval;
	}
	
	public void appendDetails(Map<String, Object> details) {
		details.put("request_type", getConnectType().statusId);
		details.put("interval", getInterval());
	}

	/**
	 * The same instance is always equal; otherwise both type and interval must match, so two START
	 * requests with the same interval compare equal.
	 */
	@Override
	public boolean equals(Object o)
	{

		if (this != o) {
			if (!(o instanceof ActivityCallbackMessage)) {
				return false;
			}

			ActivityCallbackMessage that = (ActivityCallbackMessage) o;

			if (mInterval != that.mInterval) {
				return false;
			}
			if (mConnectType != that.mConnectType) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		int result = mConnectType.hashCode();
		// Folds the 64-bit interval into 32 bits by XORing its two halves.
		result = 31 * result + (int) (mInterval ^ (mInterval >>> 32));
		return result;
	}

	@Override
	public String toString()
	{
		return "ActivityCallbackMessage{" +
				"mConnectType=" + mConnectType +
				", mInterval=" + mInterval +
				'}';
	}
}
