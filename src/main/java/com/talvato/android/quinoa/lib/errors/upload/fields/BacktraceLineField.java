/*
 * Holds one stack-trace line (file, line number as text, method) for a Gson-serialized error
 * upload. Equality and hashing cover all three fields.
 */
package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;

public class BacktraceLineField {

    /**
     * The SerializedName keys, not the Java field names, are the JSON property names Gson writes,
     * so renaming a field leaves the payload unchanged.
     */
    @SerializedName("file")
    private final String mFile;

    @SerializedName("number")
    private final String mNumber;

    @SerializedName("method")
    private final String mMethod;

    public BacktraceLineField(String file, String number, String method) {
        mFile = file;
        mNumber = number;
        mMethod = method;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BacktraceLineField)) return false;

        BacktraceLineField that = (BacktraceLineField) o;

        // Each field is compared null-safely: two nulls match, and a null never matches a
        // non-null.
        if (mNumber != null ? !mNumber.equals(that.mNumber) : that.mNumber != null) return false;
        if (mFile != null ? !mFile.equals(that.mFile) : that.mFile != null) return false;
        return !(mMethod != null ? !mMethod.equals(that.mMethod) : that.mMethod != null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, folded in the order number, file, method with multiplier
        // 31, so all three null gives 0.
        int result = mNumber != null ? mNumber.hashCode() : 0;
        result = 31 * result + (mFile != null ? mFile.hashCode() : 0);
        result = 31 * result + (mMethod != null ? mMethod.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BacktraceLineField{" +
                "mFile='" + mFile + '\'' +
                ", mNumber='" + mNumber + '\'' +
                ", mMethod='" + mMethod + '\'' +
                '}';
    }
}
