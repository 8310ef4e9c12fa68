package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.IEventItemSource;
import com.talvato.android.quinoa.lib.events.IEventItem;

/** Receives the event items produced by an {@link ISensorEventProducer}. */
public interface ISensorEventCallback
{

    void onEventOccured(IEventItemSource source, IEventItem eventItem);

}
