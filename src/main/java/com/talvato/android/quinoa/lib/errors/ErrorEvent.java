package com.talvato.android.quinoa.lib.errors;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.errors.upload.fields.BacktraceLineField;

import java.util.Arrays;

/**
 * A collection of data to describe an error that has occurred.
 */
public class ErrorEvent {

    /**
     * These keys set the JSON field names. Events are stored as JSON by ErrorManager and read
     * back, so renaming a key drops that field from events already saved under the old name.
     */
    @SerializedName("backtrace")
    private final BacktraceLineField[] mBacktrace;
    @SerializedName("class")
    private final String mErrorClass;
    @SerializedName("message")
    private final String mErrorMessage;
    @SerializedName("tags")
    private final String[] mTags;

    /**
     * @param backtrace    The backtrace associated with the error
     * @param errorClass   The class that threw the error
     * @param errorMessage The message associated with the error
     * @param sdkVersion   The SDK version, stored as an "sdkv:" tag
     * @param appVersion   The application version, stored as an "appv:" tag
     * @param appId        The id to use to associate the error with the application it was thrown from
     */
    public ErrorEvent(final BacktraceLineField[] backtrace, final String errorClass,
                      final String errorMessage, final String sdkVersion, final String appVersion, final String appId) {
        // The array is kept as given, not copied, so later changes by the caller show up in this
        // event.
        this.mBacktrace = backtrace;
        this.mErrorClass = errorClass;
        this.mErrorMessage = errorMessage;
        // Order is fixed: SDK tag, app version tag, then the untagged app id. For example "2.0.3"
        // and "1.4" give ["sdkv:2.0.3", "appv:1.4", appId]. A null version becomes "sdkv:null".
        this.mTags = new String[]{"sdkv:" + sdkVersion, "appv:" + appVersion, appId};
    }

    @Override
    public boolean equals(final Object o) {
        boolean areEqual = false;
        if (this == o) {
            areEqual = true;
        } else if (o instanceof ErrorEvent) {
            final ErrorEvent that = (ErrorEvent) o;
            // Arrays are compared element by element, so backtrace equality depends on
            // BacktraceLineField.equals.
            areEqual = (this.mErrorClass != null ? this.mErrorClass.equals(that.mErrorClass) : that.mErrorClass == null)
                    && (this.mErrorMessage != null ? this.mErrorMessage.equals(that.mErrorMessage) : that.mErrorMessage == null)
                    && Arrays.equals(this.mTags, that.mTags)
                    && Arrays.equals(this.mBacktrace, that.mBacktrace);
        }

        return areEqual;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal events hash alike.
        int result = this.mErrorClass != null ? this.mErrorClass.hashCode() : 0;
        result = 31 * result + (this.mErrorMessage != null ? this.mErrorMessage.hashCode() : 0);
        result = 31 * result + (this.mTags != null ? Arrays.hashCode(this.mTags) : 0);
        result = 31 * result + (this.mBacktrace != null ? Arrays.hashCode(this.mBacktrace) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ErrorEvent{" +
                "mBacktrace=" + Arrays.toString(this.mBacktrace) +
                ", mErrorClass='" + this.mErrorClass + '\'' +
                ", mErrorMessage='" + this.mErrorMessage + '\'' +
                ", mTags=" + Arrays.toString(this.mTags) +
                '}';
    }
}
