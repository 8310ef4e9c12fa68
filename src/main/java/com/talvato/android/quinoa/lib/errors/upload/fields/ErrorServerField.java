package com.talvato.android.quinoa.lib.errors.upload.fields;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

/**
 * The device that raised the error.
 */
public class ErrorServerField {

    @SerializedName("manufacturer")
    private final String mManufacturer;

    @SerializedName("model")
    private final String mModel;

    @SerializedName("os_version")
    private final String mOsVersion;

    public ErrorServerField() {
        mManufacturer = Build.MANUFACTURER;
        mModel = Build.MODEL;
        mOsVersion = Build.VERSION.RELEASE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorServerField)) return false;

        ErrorServerField that = (ErrorServerField) o;

        if (mManufacturer != null ? !mManufacturer.equals(that.mManufacturer) : that.mManufacturer != null)
            return false;
        if (mModel != null ? !mModel.equals(that.mModel) : that.mModel != null) return false;
        return !(mOsVersion != null ? !mOsVersion.equals(that.mOsVersion) : that.mOsVersion != null);
    }

    @Override
    public int hashCode() {
        int result = mManufacturer != null ? mManufacturer.hashCode() : 0;
        result = 31 * result + (mModel != null ? mModel.hashCode() : 0);
        result = 31 * result + (mOsVersion != null ? mOsVersion.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ErrorServerField{" +
                "mManufacturer='" + mManufacturer + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mOsVersion='" + mOsVersion + '\'' +
                '}';
    }
}
