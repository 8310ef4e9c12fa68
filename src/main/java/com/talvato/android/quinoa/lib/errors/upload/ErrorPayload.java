package com.talvato.android.quinoa.lib.errors.upload;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.errors.ErrorEvent;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorNotifierField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorRequestField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorServerField;

/**
 * A representation of the JSON payload to be sent to the error upload endpoint.
 */
public class ErrorPayload {

    /**
     * These names form the upload's JSON structure: error, notifier, request and server.
     */
    @SerializedName("error")
    private final ErrorEvent mErrorField;
    @SerializedName("notifier")
    private final ErrorNotifierField mNotifierField;
    @SerializedName("request")
    private final ErrorRequestField mRequestField;
    @SerializedName("server")
    private final ErrorServerField mErrorServerField;

    /**
     * Creates an error payload to be uploaded.
     *
     * @param errorEvent        The event data collected relating to the event (exception) that occurred.
     * @param errorNotifierField The information about the notifier.
     * @param requestField      The request field containing all information about the causes of
     *                          the error.
     * @param errorServerField  The information about the device that caused the error.
     */
    public ErrorPayload(final ErrorEvent errorEvent, final ErrorNotifierField errorNotifierField,
                        final ErrorRequestField requestField, final ErrorServerField errorServerField) {
        this.mErrorField = errorEvent;
        this.mNotifierField = errorNotifierField;
        this.mRequestField = requestField;
        this.mErrorServerField = errorServerField;
    }

    @Override
    public boolean equals(final Object o) {
        boolean areEqual = false;
        if (this == o) {
            areEqual = true;
        } else if (o instanceof ErrorPayload) {
            final ErrorPayload that = (ErrorPayload) o;
            // The last clause is a null-safe equals written with two negations. It matches the
            // other three checks.
            areEqual = (this.mNotifierField != null ? this.mNotifierField.equals(that.mNotifierField) : that.mNotifierField == null)
                    && (this.mErrorField != null ? this.mErrorField.equals(that.mErrorField) : that.mErrorField == null)
                    && (this.mRequestField != null ? this.mRequestField.equals(that.mRequestField) : that.mRequestField == null)
                    && !(this.mErrorServerField != null ? !this.mErrorServerField.equals(that.mErrorServerField) : that.mErrorServerField != null);
        }
        return areEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal payloads hash alike.
        int result = this.mNotifierField != null ? this.mNotifierField.hashCode() : 0;
        result = 31 * result + (this.mErrorField != null ? this.mErrorField.hashCode() : 0);
        result = 31 * result + (this.mRequestField != null ? this.mRequestField.hashCode() : 0);
        result = 31 * result + (this.mErrorServerField != null ? this.mErrorServerField.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ErrorPayload{" +
                "mErrorField=" + this.mErrorField +
                ", mNotifierField=" + this.mNotifierField +
                ", mRequestField=" + this.mRequestField +
                ", mErrorServerField=" + this.mErrorServerField +
                '}';
    }
}
