/*
 * Wraps an ErrorContextField so that Gson nests it as an object under the key context.
 */
package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;

public class ErrorRequestField {

    @SerializedName("context")
    private final ErrorContextField mErrorContextField;

    public ErrorRequestField(ErrorContextField errorContextField) {
        mErrorContextField = errorContextField;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorRequestField)) return false;

        ErrorRequestField that = (ErrorRequestField) o;

        // Delegates to ErrorContextField.equals, so two requests are equal when their contexts are
        // equal or both are null.
        if (mErrorContextField != null ? !mErrorContextField.equals(that.mErrorContextField) : that.mErrorContextField != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the context's own hash, or 0 when there is no context.
        int result = mErrorContextField != null ? mErrorContextField.hashCode() : 0;

        return result;
    }

    @Override
    public String toString() {
        return "ErrorRequestField{" +
                "mErrorContextField=" + mErrorContextField +
                '}';
    }
}
