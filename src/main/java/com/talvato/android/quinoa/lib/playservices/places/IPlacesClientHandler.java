/*
 * Entry point for asking for the device's likely current places.
 */
package com.talvato.android.quinoa.lib.playservices.places;

public interface IPlacesClientHandler
{
    void requestPlaces(PlacesCallbackMessage placesCallbackMessage);
}
