package com.talvato.android.quinoa.lib;

/**
 * The server endpoints of the SDK; the embedding app points them at its backend.
 */
public class QuinoaSettingsManager
{

    private static final QuinoaSettingsManager INSTANCE = new QuinoaSettingsManager();

    private volatile String mConfigurationEndpoint = "http://www.config.example/config";
    private volatile String mNotificationEventUploadEndpoint = "http://www.notifications.example/events";

    public static QuinoaSettingsManager getInstance()
    {
        return INSTANCE;
    }

    public String getConfigurationEndpoint()
    {
        return mConfigurationEndpoint;
    }

    public void setConfigurationEndpoint(String configurationEndpoint)
    {
        mConfigurationEndpoint = configurationEndpoint;
    }

    public String getNotificationEventUploadEndpoint()
    {
        return mNotificationEventUploadEndpoint;
    }

    public void setNotificationEventUploadEndpoint(String notificationEventUploadEndpoint)
    {
        mNotificationEventUploadEndpoint = notificationEventUploadEndpoint;
    }

}
