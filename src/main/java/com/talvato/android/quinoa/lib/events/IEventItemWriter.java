package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.IEventItemSource;

import java.io.StringWriter;

/**
 * Renders one event to text. EventDataFileRecorder stores each result as a single line, so the
 * output should contain no newlines.
 */
public interface IEventItemWriter {

    /**
     * Writes the given source and event item to the given writer.
     * @param stringWriter The stringWriter to write the result to
     * @param source The originator of the event
     * @param eventItem The event item
     */
    void write(
            StringWriter stringWriter,
            IEventItemSource source, IEventItem eventItem);
}
