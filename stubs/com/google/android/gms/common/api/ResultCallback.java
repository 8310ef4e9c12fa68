// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
