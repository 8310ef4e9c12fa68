// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

/** Keeps current-place requests waiting until a test answers them, as the device would. */
public class PlaceDetectionApi {
    private final List<PendingResult<PlaceLikelihoodBuffer>> mWaiting = new ArrayList<>();

    public PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, PlaceFilter filter) {
        PendingResult<PlaceLikelihoodBuffer> result = new PendingResult<>();
        synchronized (mWaiting) {
            mWaiting.add(result);
        }
        return result;
    }

    /** Sets the buffer as the result of every waiting request and forgets them. */
    public void answer(PlaceLikelihoodBuffer buffer) {
        List<PendingResult<PlaceLikelihoodBuffer>> answered;
        synchronized (mWaiting) {
            answered = new ArrayList<>(mWaiting);
            mWaiting.clear();
        }
        for (PendingResult<PlaceLikelihoodBuffer> result : answered) {
            result.setResult(buffer);
        }
    }

    public int getWaitingRequestCount() {
        synchronized (mWaiting) {
            return mWaiting.size();
        }
    }
}
