package com.talvato.android.quinoa.lib.configuration;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.File;
import java.util.Scanner;

/**
 * Loads json configuration files into {@link com.google.common.base.Optional<com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult>}
 * instances.
 * 
 * <pre>
 *  {@code 
 *       ConfigFileReader configFileReader = new ConfigFileReader();
 *       File file = new File(storageDirectory, "sensorConfig.json");
 *       Optional<ConfigSettingsStatusResult> statusResult = configFileReader.loadFromJson(file);
 *  }
 * </pre>
 */
public class ConfigFileReader
{
	private static final Tracer TRACER = new Tracer("ConfigFileReader");

	/**
	 * Loads json configuration from a file, and returns the config status object that it represents
	 * in an {@link com.google.common.base.Optional<com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult>}
	 * @param fileToLoad json {@link java.io.File} for the configuration
	 * @return an {@link com.google.common.base.Optional<com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult>}
	 */
	public Optional<ConfigSettingsStatusResult> loadFromJson(File fileToLoad)
	{
		TRACER.trace("Reading config from file " + fileToLoad.getAbsolutePath());

		Scanner scanner = null;
		String json = "";
		try
		{
			scanner = new Scanner(fileToLoad);
			// Lines are joined without separators. JSON tolerates this between tokens.
			while (scanner.hasNext())
			{
				json = json + scanner.nextLine();
			}
			// This uses a plain Gson, like ConfigFileWriter, so fields are read back under the
			// same names they were written with.
			Gson gson = new Gson();
			ConfigSettingsStatusResult loadedConfig = gson.fromJson(json, ConfigSettingsStatusResult.class);
			// An empty file makes fromJson return null. Optional.of then throws, and the result
			// becomes absent.
			return Optional.of(loadedConfig);
		}
		catch (Exception ex)
		{
			// A missing file or malformed JSON only traces the message and yields absent.
			TRACER.trace(ex.getMessage());
		}
		finally
		{
			if (scanner != null)
			{
				scanner.close();
			}
		}
		return Optional.absent();
	}
}
