/*
 * Immutable pair of user id and app id identifying a config download, with equality and hashing
 * over both values.
 */
package com.talvato.android.quinoa.lib.configuration;

/**
 * Represents a sensor config download request
 */
public class ConfigDownloadRequest {

    private final String mAppId;
    private final String mUserId;

    /**
     * Parameters come in user-then-app order, the reverse of the field declarations, so callers
     * must not swap them.
     */
    public ConfigDownloadRequest(String userId, String appId) {
        mAppId = appId;
        mUserId = userId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getUserId() {
        return mUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigDownloadRequest)) {
            return false;
        }

        ConfigDownloadRequest that = (ConfigDownloadRequest) o;

        // Each id matches when both are null or both are equal strings, and two requests are equal
        // only when both ids match.
        return !((mUserId != null) ? !mUserId.equals(that.mUserId) : (that.mUserId != null)) && !((mAppId != null) ? !mAppId.equals(that.mAppId) : (that.mAppId != null));
    }

    @Override
    public int hashCode() {
        int result = (mUserId != null) ? mUserId.hashCode() : 0;
        result = 31 * result + ((mAppId != null) ? mAppId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigDownloadRequest{" +
                "mAppId='" + mAppId + '\'' +
                ", mUserId='" + mUserId + '\'' +
                '}';
    }
}
