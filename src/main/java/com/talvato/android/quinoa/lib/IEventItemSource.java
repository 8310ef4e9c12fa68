package com.talvato.android.quinoa.lib;

import com.talvato.android.quinoa.lib.components.AppContext;

public interface IEventItemSource
{
    AppContext getAppContext();
    String getName();
}
