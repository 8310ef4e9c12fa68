/*
 * Renders one event as a single JSON object into the given StringWriter. It writes event_type
 * first, then ids, timestamps and app context fields, then a details value that the event item
 * writes itself. An IOException from the JSON writer is rethrown unchecked.
 */
package com.talvato.android.quinoa.lib.events;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.IEventItemSource;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Writes an IEventItem into a JSON representation.
 */
public class EventItemJsonWriter implements IEventItemWriter {

    private TimeHelper mTimeHelper;
    private EventIdGenerator mEventIdGenerator;

    public EventItemJsonWriter(TimeHelper timeHelper, EventIdGenerator eventIdGenerator) {
        mTimeHelper = timeHelper;
        mEventIdGenerator = eventIdGenerator;
    }

    @Override
    public void write(StringWriter stringWriter, IEventItemSource source, IEventItem eventItem) {
        try {
            JsonWriter writer = new JsonWriter(stringWriter);
            writer.beginObject();

            writer.name("event_type").value(eventItem.getEventType().getValue());

            writeCommonAttributes(writer, source, eventItem);
            writer.endObject();
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void writeCommonAttributes(
            JsonWriter writer, IEventItemSource source, IEventItem eventItem) throws IOException {
        // A new id is generated on every call, so writing the same item twice yields two different
        // event_id values.
        writer.name("event_id").value(mEventIdGenerator.generate());
        // Dates are written as epoch milliseconds via getTime.
        writer.name("capture_time").value(eventItem.getCaptureTime().getTime());
        writer.name("event_time").value(eventItem.getEventTime().getTime());
        writer.name("config_id").value(source.getAppContext().getConfigId());
        writer.name("user_id").value(source.getAppContext().getUserId());
        writer.name("app_id").value(source.getAppContext().getAppId());
        // write_time is taken when the line is rendered, separately from capture_time and
        // event_time, which come from the item.
        writer.name("write_time").value(mTimeHelper.getCurrentTimeInMills());
        writer.name("seconds_from_gmt").value(mTimeHelper.getGMTOffsetInSeconds());
        writer.name("app_version").value(source.getAppContext().getAppVersion());
        writer.name("sdk_version").value(source.getAppContext().getSdkVersion());
        // A name has just been written, so writeDetails must emit exactly one JSON value;
        // otherwise endObject in write fails on the dangling name.
        writer.name("details");
        eventItem.writeDetails(writer);
    }
}
