/*
 * Downloads a sensor configuration over HTTP off the main thread and passes the outcome to
 * registered callbacks. doInBackground builds a GET URL from the request's user and app ids plus
 * device facts, and runs it with a fresh client. parseResponse then turns the JSON reply into a
 * ConfigSettingsStatusResult: it stores the reply's notification and converts the sensor section
 * into SensorConfigSettings. Any failure along the way becomes a DOWNLOAD_FAILURE result rather
 * than an exception. onPostExecute hands that single result to each callback in the order they
 * were added.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.GlobalGson;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.SensorComponentType;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.notifications.QuinoaNotification;
import com.talvato.android.quinoa.lib.notifications.QuinoaNotificationManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Performs a http request for downloading a new sensor configuration.
 * The new configuration will be associated with the requesting user.<br>
 */
public class ConfigDownloader extends AsyncTask<ConfigDownloadRequest, Void, ConfigSettingsStatusResult>
{
    private static final Tracer TRACER = new Tracer("ConfigDownloader");
    private static final int TIMEOUT_MS = (int) TimeConstants.SECOND.numMs(60);
    
    private final List<IConfigSettingsStatusCallback> mCallbacks = new ArrayList<IConfigSettingsStatusCallback>(5);
    private final QuinoaContext mQuinoaContext;
    private final QuinoaNotificationManager mQuinoaNotificationManager;
    
    public ConfigDownloader(List<IConfigSettingsStatusCallback> callbacks, QuinoaContext quinoaContext,
                            QuinoaNotificationManager quinoaNotificationManager)
    {
    	// The caller's list is copied, so adding to that list afterwards registers nothing here;
    	// use addCallback instead.
    	mCallbacks.addAll(callbacks);
        mQuinoaContext = quinoaContext;
        mQuinoaNotificationManager = quinoaNotificationManager;
    }
    
    @Override
    protected ConfigSettingsStatusResult doInBackground(ConfigDownloadRequest... request)
    {
        // Only the first request is used; any further requests passed to execute are ignored.
        String url = buildUrl(request[0]);
        
        TRACER.trace("Getting configuration from url " + url);

        ConfigSettingsStatusResult result = null;
        HttpClient httpClient = buildHttpClient();
        try
        {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            result = parseResponse(response);
        }
        catch (Exception e)
        {
            TRACER.traceError(e);
            // Only request errors such as timeouts land here, since parseResponse turns its own
            // errors into failure results.
            result = new ConfigSettingsStatusResult(ConfigSettingsStatus.DOWNLOAD_FAILURE);
        }
        finally
        {
            // Runs on both paths, so the per-call client's connections are released whether the
            // request succeeded or threw.
            httpClient.getConnectionManager().shutdown();
        }
        
        return result;
    }

    @Override
    protected void onPostExecute(ConfigSettingsStatusResult result)
    {
		if (mCallbacks != null)
		{
			// Runs on the main thread after doInBackground; result is never null because every
			// path there assigns one.
			for (IConfigSettingsStatusCallback callback : mCallbacks)
			{
				callback.statusChanged(result);
			}
		}
	}

    /**
     * Builds the query by plain concatenation onto the configured endpoint. For example, user id
     * "a b", app id "x", SDK 19, Wi-Fi on, model "My Phone" and no package info give endpoint +
     * "?user_id=a+b&app_id=x&v=-1&a=19&w=true&m=My+Phone&sdkv=2.0.3".
     */
    private String buildUrl(ConfigDownloadRequest request)
    {
        String userId = urlEncodeOrReturnInput(request.getUserId());
        String appId = urlEncodeOrReturnInput(request.getAppId());

        String androidVersion = urlEncodeOrReturnInput(Integer.toString(Build.VERSION.SDK_INT));
        String model = urlEncodeOrReturnInput(Build.MODEL);
        boolean isWifiConnected = new DeviceServices(mQuinoaContext).isWifiConnected();
        String wifiConnectionStatus =  Boolean.toString(isWifiConnected);
        
        Optional<PackageInfo> packageInfo = mQuinoaContext.getPackageInfo();
        Integer appVersionCode = packageInfo.isPresent() ? packageInfo.get().versionCode : -1;

        String endPoint = QuinoaSettingsManager.getInstance().getConfigurationEndpoint();
        return endPoint + "?user_id=" + userId + "&app_id=" + appId + "&v=" + appVersionCode
                       + "&a=" + androidVersion + "&w=" + wifiConnectionStatus
                       + "&m=" + model + "&sdkv=2.0.3";
    }
    
    /**
     * Must be called before the task completes, because onPostExecute reads the list once and a
     * later callback is never notified.
     */
    public void addCallback(IConfigSettingsStatusCallback newCallback)
    {
    	mCallbacks.add(newCallback);
    }

    protected HttpClient buildHttpClient()
    {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);
        
        return new DefaultHttpClient(httpParams);
    }

    /**
     * Parses a {@link HttpResponse} into a {@link ConfigSettingsStatusResult}.
     * When the Http Response does not contain appropriate content,
     * a result with {@link ConfigSettingsStatus#DOWNLOAD_FAILURE} is returned.
     *
     * @param response the response of the configuration request
     * @return the {@link ConfigSettingsStatusResult}
     */
    private ConfigSettingsStatusResult parseResponse(HttpResponse response)
    {
    	try
    	{
	        // A missing response or status line, or any status other than 200, fails without
	        // reading the body.
	        if (response == null || response.getStatusLine() == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
	        {
	        	return new ConfigSettingsStatusResult(ConfigSettingsStatus.DOWNLOAD_FAILURE);
	        }
	        
	        String val = EntityUtils.toString(response.getEntity());
	        
	        TRACER.trace("Received response: " + val);
	        
	        // An empty body makes fromJson return null, so the next line throws and the catch
	        // below returns DOWNLOAD_FAILURE.
	        ConfigDownloadResponse configDownloadResponse = GlobalGson.INSTANCE.fromJson(val, ConfigDownloadResponse.class);
	
			QuinoaNotification notification = configDownloadResponse.getNotification();
			
			TRACER.trace("Received notification: " + notification);
			
			// The notification is saved before the sensor section is checked, so it is kept even
			// when conversion then fails and the result is DOWNLOAD_FAILURE.
			mQuinoaNotificationManager.saveNotification(notification);
			
			SensorConfigSettings sensorConfigSettings = convertToSensorConfigSettings(configDownloadResponse.getSensorConfigDownloadResponse());
	        // convertToSensorConfigSettings either throws or returns a new object, so on this path
	        // the Optional is always present.
	        return new ConfigSettingsStatusResult(ConfigSettingsStatus.DOWNLOAD_SUCCESS, Optional.fromNullable(sensorConfigSettings));
    	}
    	catch(Exception ex)
    	{
    		// Conversion errors end here too: a ConfigDownloadException, an unknown enum name or a
    		// settings value that is not a map all yield DOWNLOAD_FAILURE.
    		TRACER.traceError(ex);
    	}
    	
        return new ConfigSettingsStatusResult(ConfigSettingsStatus.DOWNLOAD_FAILURE);
    }
	
    /**
     * Requires a non-null response with an id and a settings map holding both a COMPONENTS and a
     * GENERAL map; the name may be null. A null settings map throws NullPointerException rather
     * than ConfigDownloadException.
     */
    private SensorConfigSettings convertToSensorConfigSettings(SensorConfigDownloadResponse sensorConfigDownloadResponse) throws ConfigDownloadException
    {
		if (sensorConfigDownloadResponse == null)
		{
			throw new ConfigDownloadException("Sensor config cannot be null.");
		}
		
		Integer id = sensorConfigDownloadResponse.getId();
		String name = sensorConfigDownloadResponse.getName();

    	if (id == null)
    	{
    		throw new ConfigDownloadException("Missing config id");
    	}

		// Gson reads nested JSON objects into maps, so this cast holds for an object; any other
		// JSON value here throws ClassCastException, caught in parseResponse.
		Map<String, Object> componentSettings = (Map<String, Object>) sensorConfigDownloadResponse.getSettings().get("COMPONENTS");

		if (componentSettings == null)
		{
			throw new ConfigDownloadException("Missing component settings");
		}

		Map<String, Object> generalSettings = (Map<String, Object>) sensorConfigDownloadResponse.getSettings().get("GENERAL");

		if (generalSettings == null)
		{
			throw new ConfigDownloadException("Missing general settings");
		}

		SensorConfigSettings convertedResult = new SensorConfigSettings(id, name);

		addComponents(convertedResult, componentSettings);
		addGeneralConfigs(convertedResult, generalSettings);

		TRACER.trace("Converted response: " + convertedResult);
		
		return convertedResult;
	}

	private void addComponents(SensorConfigSettings convertedResult, Map<String, Object> componentSettings)
	{
		Iterator<String> iterator = componentSettings.keySet().iterator();
		
		while (iterator.hasNext())
		{
			String componentName = iterator.next();
			// valueOf is case-sensitive and throws IllegalArgumentException for a key that is not
			// a constant name, which fails the whole download.
			SensorComponentType sensorType = SensorComponentType.valueOf(componentName);
			
			Map<String, Object> settingsForSensor = (Map<String, Object>) componentSettings.get(componentName);
			convertedResult.addSensorSection(sensorType, settingsForSensor);
		}
	}

	private void addGeneralConfigs(SensorConfigSettings convertedResult, Map<String, Object> generalSettings)
	{
		Iterator<String> iterator = generalSettings.keySet().iterator();

		while (iterator.hasNext())
		{
			String name = iterator.next();
			// For example, key "ERROR_UPLOADING" maps to GeneralConfigType.ERROR_UPLOADING, while
			// "error_uploading" throws and the download ends as DOWNLOAD_FAILURE.
			GeneralConfigType configType = GeneralConfigType.valueOf(name);

			Map<String, Object> generalSetting = (Map<String, Object>) generalSettings.get(name);
			convertedResult.addGeneralSection(configType, generalSetting);
		}
	}

    /**
     * UTF-8 is a charset every Java platform must support, so the raw input is returned only if
     * encoding fails. Spaces become '+', so "My Phone" becomes "My+Phone".
     */
    private String urlEncodeOrReturnInput(String unencoded)
    {
        try
        {
            unencoded = URLEncoder.encode(unencoded, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
        	TRACER.traceError(e);
        }
        
        return unencoded;
    }
}
