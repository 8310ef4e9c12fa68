package com.talvato.android.quinoa.lib;

import com.google.gson.Gson;

/**
 * The one {@link Gson} of the SDK.
 */
public class GlobalGson
{

    public static final Gson INSTANCE = new Gson();

}
