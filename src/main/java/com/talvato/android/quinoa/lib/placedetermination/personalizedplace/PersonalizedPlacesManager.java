package com.talvato.android.quinoa.lib.placedetermination.personalizedplace;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.GlobalGson;
import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Loads the user's personalized places, kept as JSON in shared preferences.
 */
public class PersonalizedPlacesManager
{
    private static final String PLACES_PREFERENCES_NAME = "QuinoaPersonalizedPlaces";
    private static final String HOME_PLACE = "home";

    private final SharedPreferences mReader;

    public PersonalizedPlacesManager(final QuinoaContext quinoaContext)
    {
        mReader = quinoaContext.getSharedPreferences(PLACES_PREFERENCES_NAME);
    }

    public PersonalizedPlace loadHomePlace()
    {
        String json = mReader.getString(HOME_PLACE, null);
        PersonalizedPlace home = json == null ? null : GlobalGson.INSTANCE.fromJson(json, PersonalizedPlace.class);
        return home != null ? home : new PersonalizedPlace(null, null);
    }
}
