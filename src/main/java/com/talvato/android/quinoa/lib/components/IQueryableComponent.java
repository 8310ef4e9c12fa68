package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.IEventItem;

/** A sensor component whose current state can be queried on demand. */
public interface IQueryableComponent
{

    IEventItem query(QuinoaContext quinoaContext);

}
