package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.QuinoaContext;

/** A sensor component that produces an event item when it is triggered. */
public interface ISensorComponentTrigger extends ISensorEventProducer
{

    void trigger(QuinoaContext quinoaContext);

}
