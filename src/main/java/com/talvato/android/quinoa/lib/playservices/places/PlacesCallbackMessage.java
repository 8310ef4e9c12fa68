/*
 * Wraps the callback that receives the place likelihoods from one lookup.
 */
package com.talvato.android.quinoa.lib.playservices.places;

public class PlacesCallbackMessage
{
    /**
     * Invoked at most once, and not at all when PlacesApiClient throttles the lookup.
     */
    private final IPlacesCallback mCallback;

    public PlacesCallbackMessage(IPlacesCallback callback)
    {
        mCallback = callback;
    }

    public IPlacesCallback getCallback()
    {
        return mCallback;
    }
}
