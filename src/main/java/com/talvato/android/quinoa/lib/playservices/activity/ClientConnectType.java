package com.talvato.android.quinoa.lib.playservices.activity;

public enum ClientConnectType
{
	START(0),
	STOP(1),
	STOP_IF_NOT_STARTED(2);

	public final int statusId;

	ClientConnectType(int statusId)
	{
		this.statusId = statusId;
	}
}
