// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PlaceLikelihoodBuffer implements Iterable<PlaceLikelihood> {
    private final List<PlaceLikelihood> mLikelihoods;
    private volatile boolean mReleased;

    public PlaceLikelihoodBuffer(List<PlaceLikelihood> likelihoods) {
        mLikelihoods = Collections.unmodifiableList(new ArrayList<>(likelihoods));
    }

    @Override
    public Iterator<PlaceLikelihood> iterator() {
        return mLikelihoods.iterator();
    }

    public void release() {
        mReleased = true;
    }

    public boolean isReleased() {
        return mReleased;
    }
}
