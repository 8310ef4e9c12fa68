package com.talvato.android.quinoa.lib.helpers;

import android.location.Location;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.obfuscation.LocationObfuscator;
import com.talvato.android.quinoa.lib.obfuscation.ObfuscatedLocation;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesManager;

/**
 * Class that can be used to perform security/privacy related functions such as obfuscation
 */
public class PrivacyUtil {

    private static final double LOCATION_COORD_MULTIPLIER = Math.pow(10, 2);

    public static ObfuscatedLocation obfuscateLocation(final QuinoaContext quinoaContext, final Location inputLocation) {

        // Load Home personalized place
        final PersonalizedPlacesManager personalizedPlacesManager = new PersonalizedPlacesManager(quinoaContext);
        // The manager is created and the Home place loaded again on every call; if loadHomePlace
        // returns null, calling getLocation throws NullPointerException.
        final Location homeLocation = personalizedPlacesManager.loadHomePlace().getLocation();

        // Obfuscate and return location
        final LocationObfuscator locationObfuscator = new LocationObfuscator(homeLocation, 333);
        return locationObfuscator.attemptToObfuscate(inputLocation);
    }

    public static ObfuscatedLocation obfuscateLocation(final QuinoaContext quinoaContext, final double latitude, final double longitude) {

        // Only latitude and longitude are set; every other Location field keeps its default.
        final Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        return obfuscateLocation(quinoaContext, location);
    }

    public static String obfuscateWifiSSID(final String ssid) {
        // String.hashCode is specified, so the same SSID always gives the same decimal string, but
        // different SSIDs can collide; a null SSID throws NullPointerException.
        return Integer.toString(ssid.hashCode());
    }
}
