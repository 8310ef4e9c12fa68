/*
 * Carries the user email and numeric user id that Gson writes under the keys user_email and
 * user_id, compared by value.
 */
package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;

public class ErrorContextField {

    @SerializedName("user_email")
    private final String mUserEmail;

    @SerializedName("user_id")
    private final int mUserId;

    public ErrorContextField(String userEmail, int userId) {
        mUserEmail = userEmail;
        mUserId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorContextField)) return false;

        ErrorContextField that = (ErrorContextField) o;

        // The primitive id is compared first with !=, then the email null-safely.
        if (mUserId != that.mUserId) return false;
        return !(mUserEmail != null ? !mUserEmail.equals(that.mUserEmail) : that.mUserEmail != null);

    }

    @Override
    public int hashCode() {
        // Starts from the id itself, so id 7 with a null email gives 7 * 31 + 0 = 217.
        int result = mUserId;
        result = 31 * result + (mUserEmail != null ? mUserEmail.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ErrorContextField{" +
                "mUserEmail='" + mUserEmail + '\'' +
                ", mUserId=" + mUserId +
                '}';
    }
}
