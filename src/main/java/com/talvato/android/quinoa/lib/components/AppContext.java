package com.talvato.android.quinoa.lib.components;

/**
 * Immutable identity of the host app and session. Equality and hash cover all seven constructor
 * fields.
 */
public class AppContext
{

    private final int mConfigId;
    private final String mUserId;
    private final String mAppId;
    private final String mAppVersion;
    private final String mCorrelationId;
    private final String mParentCorrelationId;
    private final long mVisitId;

    public AppContext(int configId, String userId, String appId, String appVersion, String correlationId, String parentCorrelationId, long visitId)
    {
        mConfigId = configId;
        mUserId = userId;
        mAppId = appId;
        mAppVersion = appVersion;
        mCorrelationId = correlationId;
        mParentCorrelationId = parentCorrelationId;
        mVisitId = visitId;
    }

    public int getConfigId()
    {
        return mConfigId;
    }

    public String getUserId()
    {
        return mUserId;
    }

    public String getAppId()
    {
        return mAppId;
    }

    public String getAppVersion()
    {
        return mAppVersion;
    }

    /**
     * This is a fixed constant, not a field. It plays no part in equals, hashCode or toString.
     */
    public int getSdkVersion()
    {
        return 203;
    }

    public String getCorrelationId()
    {
        return mCorrelationId;
    }

    public String getParentCorrelationId() { return mParentCorrelationId; }

    public long getVisitId() { return mVisitId; }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof AppContext)) return false;

        AppContext that = (AppContext) o;

        if (mConfigId != that.mConfigId) return false;
        // The visit id is compared alongside the strings. Two contexts that differ only in visit
        // id are not equal.
        if (mVisitId != that.mVisitId) return false;
        if (mUserId != null ? !mUserId.equals(that.mUserId) : that.mUserId != null) return false;
        if (mAppId != null ? !mAppId.equals(that.mAppId) : that.mAppId != null) return false;
        if (mAppVersion != null ? !mAppVersion.equals(that.mAppVersion) : that.mAppVersion != null)
            return false;
        if (mCorrelationId != null ? !mCorrelationId.equals(that.mCorrelationId) : that.mCorrelationId != null)
            return false;

        // Null and null count as equal for every string field. Null and a non-null value never do.
        return !(mParentCorrelationId != null ? !mParentCorrelationId.equals(that.mParentCorrelationId) : that.mParentCorrelationId != null);
    }

    @Override
    public int hashCode()
    {
        int result = mConfigId;
        result = 31 * result + (mUserId != null ? mUserId.hashCode() : 0);
        result = 31 * result + (mAppId != null ? mAppId.hashCode() : 0);
        result = 31 * result + (mAppVersion != null ? mAppVersion.hashCode() : 0);
        result = 31 * result + (mCorrelationId != null ? mCorrelationId.hashCode() : 0);
        result = 31 * result + (mParentCorrelationId != null ? mParentCorrelationId.hashCode() : 0);
        // Folds the 64-bit visit id into 32 bits the same way Long.hashCode does. For example,
        // 1L<<32 folds to 1.
        result = 31 * result + (int) (mVisitId ^ (mVisitId >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        return "AppContext{" +
                "mAppId='" + mAppId + '\'' +
                ", mConfigId=" + mConfigId +
                ", mUserId='" + mUserId + '\'' +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mCorrelationId='" + mCorrelationId + '\'' +
                ", mParentCorrelationId='" + mParentCorrelationId + '\'' +
                ", mVisitId=" + mVisitId +
                '}';
    }

}
