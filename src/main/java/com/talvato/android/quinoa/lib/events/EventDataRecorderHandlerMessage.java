/*
 * A message for EventDataRecorderAsync that is either an event with its source or the flush
 * request.
 */
package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.IEventItemSource;

public class EventDataRecorderHandlerMessage {

    /**
     * Only this instance has doFlush true, because the constructor that sets it is private.
     */
    public static final EventDataRecorderHandlerMessage FLUSH =
            new EventDataRecorderHandlerMessage();

    private final IEventItemSource mSource;
    private final IEventItem mEventItem;
    private final boolean mDoFlush;

    private EventDataRecorderHandlerMessage() {
        // Source and item stay null on the flush message, so read them only when doFlush is false.
        mSource = null;
        mEventItem = null;
        mDoFlush = true;
    }

    public EventDataRecorderHandlerMessage(IEventItemSource source, IEventItem eventItem) {
        mSource = source;
        mEventItem = eventItem;
        mDoFlush = false;
    }

    public IEventItemSource getSource() {
        return mSource;
    }

    public IEventItem getEventItem() {
        return mEventItem;
    }

    public boolean doFlush() {
        return mDoFlush;
    }
}
