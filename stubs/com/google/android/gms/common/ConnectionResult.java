// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.common;

public class ConnectionResult {
    private final int mStatusCode;

    public ConnectionResult(int statusCode) {
        mStatusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + mStatusCode + "}";
    }
}
