/*
 * An event with capture and event times and a type, which writes its own details into a JSON
 * writer.
 */
package com.talvato.android.quinoa.lib.events;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.components.SensorEventType;

import java.util.Date;

public interface IEventItem {

    Date getCaptureTime();
    Date getEventTime();
    SensorEventType getEventType();
    void writeDetails(JsonWriter writer);
}
