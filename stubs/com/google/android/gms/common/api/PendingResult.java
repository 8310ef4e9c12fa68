// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.common.api;

/** A result that arrives later; handed to the kept callback once both are present. */
public class PendingResult<R> {
    private ResultCallback<? super R> mCallback;
    private R mResult;
    private boolean mHasResult;
    private boolean mDelivered;

    public void setResultCallback(ResultCallback<? super R> callback) {
        synchronized (this) {
            mCallback = callback;
        }
        deliverIfReady();
    }

    public void setResult(R result) {
        synchronized (this) {
            mResult = result;
            mHasResult = true;
        }
        deliverIfReady();
    }

    private void deliverIfReady() {
        ResultCallback<? super R> callback;
        R result;
        synchronized (this) {
            if (!mHasResult || mCallback == null || mDelivered) {
                return;
            }
            mDelivered = true;
            callback = mCallback;
            result = mResult;
        }
        callback.onResult(result);
    }
}
