/*
 * Wraps another IEventDataRecorder and posts each event and each flush request as a message
 * through ImmediateMessageHandler. receiveMessage then forwards each one to the inner recorder.
 * getActiveFile bypasses the messages and asks the inner recorder directly.
 */
package com.talvato.android.quinoa.lib.events;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.IEventItemSource;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.ImmediateMessageHandler;

import java.io.File;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class EventDataRecorderAsync extends ImmediateMessageHandler<EventDataRecorderHandlerMessage>
        implements IEventDataRecorder {

    private static final Tracer TRACER = new Tracer("EventDataRecorderAsync");
    private static final Random logRandom = new Random(System.currentTimeMillis());

    private final IEventDataRecorder mInnerRecorder;
    private final AtomicInteger mSize;

    public EventDataRecorderAsync(IEventDataRecorder innerRecorder) {
        super("EventDataRecorderHandler");
        mInnerRecorder = innerRecorder;
        mSize = new AtomicInteger(0);
    }

    @Override
    public void onEventOccured(IEventItemSource source, IEventItem eventItem) {
        EventDataRecorderHandlerMessage eventItemMessage =
                new EventDataRecorderHandlerMessage(source, eventItem);
        sendMessage(eventItemMessage);
        mSize.incrementAndGet();
    }

    @Override
    protected void receiveMessage(EventDataRecorderHandlerMessage message) {
        mSize.decrementAndGet();
        // The shared FLUSH message is the only one with doFlush set, and it carries no source or
        // item, so this check must come first.
        if (message.doFlush()) {
            mInnerRecorder.flush();
        }
        else {
            // nextInt(10) yields 0 to 9, so the values 0 and 1 trace about one event in five.
            if (logRandom.nextInt(10) < 2) {
                TRACER.trace("Record event (" + message.getSource().getName() + "): " +
                        message.getEventItem());
            }
            mInnerRecorder.onEventOccured(message.getSource(), message.getEventItem());
        }
    }

    @Override
    public void flush() {
        sendMessage(EventDataRecorderHandlerMessage.FLUSH);
    }

    @Override
    public Optional<File> getActiveFile() {
        // Not routed through a message; this reads the inner recorder's state at the moment of the
        // call.
        return mInnerRecorder.getActiveFile();
    }
}
