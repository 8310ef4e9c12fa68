package com.talvato.android.quinoa.lib;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the id of the device's user; a random one is made the first time.
 */
public class UserDataManager
{

    private static final String USER_PREFERENCES_NAME = "QuinoaUserData";
    private static final String USER_ID = "user_id";

    private final SharedPreferences mReader;

    public UserDataManager(QuinoaContext quinoaContext)
    {
        mReader = quinoaContext.getSharedPreferences(USER_PREFERENCES_NAME);
    }

    public synchronized String getUserId()
    {
        String userId = mReader.getString(USER_ID, null);
        if (userId == null)
        {
            userId = UUID.randomUUID().toString();
            mReader.edit().putString(USER_ID, userId).commit();
        }
        return userId;
    }

}
