package com.talvato.android.quinoa.lib.playservices.places;

import com.google.android.gms.location.places.PlaceLikelihood;

import java.util.List;

public interface IPlacesCallback
{
    void callback(List<PlaceLikelihood> likelihoods);
}
