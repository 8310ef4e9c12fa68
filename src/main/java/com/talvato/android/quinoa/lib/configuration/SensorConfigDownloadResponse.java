package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * POJO representing the sensor configuration part of a configuration download response.
 */
class SensorConfigDownloadResponse 
{
	/**
	 * The JSON keys "id", "name" and "settings" are fixed by these annotations, so the Java field
	 * names can change freely.
	 */
	@SerializedName("id")
    private Integer mId;
	
	@SerializedName("name")
    private String mName;
	
	/**
	 * Nested objects arrive as maps and numbers as Double. The converter expects the keys
	 * "COMPONENTS" and "GENERAL".
	 */
	@SerializedName("settings")
    private Map<String, Object> mSettings;

    /**
     * Gets the config id.
     * 
     * @return the id
     */
	public Integer getId() 
    {
		return mId;
	}
	
	/**
     * Gets the config name.
     * 
     * @return the name
     */
	public String getName() 
    {
		return mName;
	}

    /**
     * Gets the full settings.
     * 
     * @return the full settings
     */
	public Map<String, Object> getSettings() 
    {
		return mSettings;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof SensorConfigDownloadResponse)) return false;

		SensorConfigDownloadResponse that = (SensorConfigDownloadResponse) o;

		// Two nulls count as equal, and a null never equals a non-null value.
		if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
		if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
		return !(mSettings != null ? !mSettings.equals(that.mSettings) : that.mSettings != null);

	}

	@Override
	public int hashCode()
	{
		int result = mId != null ? mId.hashCode() : 0;
		result = 31 * result + (mName != null ? mName.hashCode() : 0);
		result = 31 * result + (mSettings != null ? mSettings.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "ConfigurationDownloadResponse{" +
				"mId=" + mId +
				", mName='" + mName + '\'' +
				", mSettings=" + mSettings +
				'}';
	}
}
