package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.Gson;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Saves the current configuration to a local file
 * Uses a {@link com.google.gson.Gson} instance to parse Java objects from and 
 * to JSON {@link java.io.File} objects.
 * 
 * <pre>
 *  {@code 
 *  ConfigFileWriter configFileWriter = new ConfigFileWriter();
 *  File file = new File(storageDirectory, "sensorConfig.json");
 *  configFileWriter.write(file, saveResult);
 *  }
 * </pre>
 */
public class ConfigFileWriter
{
	private static final Tracer TRACER = new Tracer("ConfigFileWriter");
	private final Gson mGson;

	public ConfigFileWriter()
	{
		mGson = new Gson();
	}

    /**
     * Write the {@link ConfigSettingsStatusResult} to file.
     *
     * @param fileToWrite the {@link java.io.File} in which to save the result
     * @param saveResult the {@link ConfigSettingsStatusResult}
     */
    public void write(File fileToWrite, ConfigSettingsStatusResult saveResult)
	{
		TRACER.trace("Writing config file to " + fileToWrite.getAbsolutePath());

		FileOutputStream outputStream = null;
		try
		{
			// Opening truncates any existing file, so a failed write leaves it shortened or empty.
			outputStream = new FileOutputStream(fileToWrite);
			outputStream.write(mGson.toJson(saveResult).getBytes("UTF-8"));
		}
		catch (FileNotFoundException e)
		{
			TRACER.traceError(e);
		}
		catch (UnsupportedEncodingException e)
		{
			TRACER.traceError(e);
		}
		catch (IOException e)
		{
			TRACER.traceError(e);
		}
		finally
		{
			// The stream is null when opening failed, so there is nothing to close.
			if (outputStream != null)
			{
				try
				{
					outputStream.close();
				}
				catch (IOException e)
				{
					TRACER.traceError(e);
				}
			}
		}
	}
}
