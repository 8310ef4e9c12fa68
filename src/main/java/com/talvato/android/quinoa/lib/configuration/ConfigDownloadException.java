package com.talvato.android.quinoa.lib.configuration;

/**
 * A downloaded configuration that can't be used.
 */
public class ConfigDownloadException extends Exception
{
	public ConfigDownloadException(String message)
	{
		super(message);
	}
}
