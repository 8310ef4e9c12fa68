package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.IEventItemSource;
import com.talvato.android.quinoa.lib.QuinoaContext;

/** A sensor component that produces event items while it is started. */
public interface ISensorEventProducer extends IEventItemSource
{

    void addCallback(ISensorEventCallback consumer);

    void start(QuinoaContext quinoaContext);

    void stop(QuinoaContext quinoaContext);

}
