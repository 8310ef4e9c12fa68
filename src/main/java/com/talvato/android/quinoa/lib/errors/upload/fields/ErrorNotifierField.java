/*
 * Describes the notifier (name, version, url) sent with an error upload. Gson writes it under the
 * keys name, version and url, and equality and hashing cover all three fields.
 */
package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;

public class ErrorNotifierField {

    /**
     * One shared default instance whose fields are final Strings, so every user of STANDARD sees
     * the same values after class initialization.
     */
    public final static ErrorNotifierField STANDARD =
            new ErrorNotifierField("Sense360Quinoa", "1.0.0", "http://www.notifier.example");

    @SerializedName("name")
    private final String mName;

    @SerializedName("version")
    private final String mVersion;

    @SerializedName("url")
    private final String mUrl;

    public ErrorNotifierField(String name, String version, String url) {
        mName = name;
        mVersion = version;
        mUrl = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorNotifierField)) return false;

        ErrorNotifierField that = (ErrorNotifierField) o;

        // Fields are compared null-safely in the order name, version, url, returning false at the
        // first mismatch.
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
        if (mVersion != null ? !mVersion.equals(that.mVersion) : that.mVersion != null)
            return false;
        return !(mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null);

    }

    @Override
    public int hashCode() {
        // Folds name, version and url with multiplier 31, the same fields equals checks, so equal
        // notifiers hash alike.
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mVersion != null ? mVersion.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ErrorNotifierField{" +
                "mName='" + mName + '\'' +
                ", mVersion='" + mVersion + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
