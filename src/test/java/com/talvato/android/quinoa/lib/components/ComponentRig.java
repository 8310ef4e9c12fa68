package com.talvato.android.quinoa.lib.components;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static com.talvato.android.quinoa.lib.TestSupport.recordedEvents;
import static org.junit.Assert.assertEquals;

import com.google.common.base.Optional;
import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.builders.BuilderFactory;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;
import com.talvato.android.quinoa.lib.events.EventDataDirectory;
import com.talvato.android.quinoa.lib.events.EventDataFileRecorder;
import com.talvato.android.quinoa.lib.events.EventIdGenerator;
import com.talvato.android.quinoa.lib.events.EventItemJsonWriter;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Builds components as the library does and records their events, as JSON lines, in a folder of their own. */
final class ComponentRig {

    static final AppContext APP = new AppContext(42, "user-7", "app.test", "1.0", "corr-1", "parent-1", 9L);

    final QuinoaContext quinoa = new QuinoaContext(context());
    private final File mDir = new File(context().getFilesDir(), "events-" + UUID.randomUUID());
    private final EventDataFileRecorder mRecorder = new EventDataFileRecorder(new EventDataDirectory(mDir),
            new EventItemJsonWriter(new TimeHelper(), new EventIdGenerator()));

    ComponentRig() {
        mDir.mkdirs();
    }

    /** Builds from a config section whose keys and values alternate in keyValues (numbers as Double, as Gson reads them). */
    static Optional<ISensorEventProducer> build(SensorComponentType type, Object... keyValues) {
        Map<String, Object> settings = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            settings.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new BuilderFactory().createBuilder(type).build(new ConfigSection(settings), APP, new QuinoaContext(context()));
    }

    ISensorEventProducer start(SensorComponentType type, Object... keyValues) {
        ISensorEventProducer producer = build(type, keyValues).get();
        producer.addCallback(mRecorder);
        producer.start(quinoa);
        return producer;
    }

    List<JsonObject> events() throws Exception {
        mRecorder.flush();
        return recordedEvents(mDir);
    }

    /** The details of the only event recorded so far, once its type and the ids of its app context are checked. */
    JsonObject onlyEvent(SensorEventType type) throws Exception {
        List<JsonObject> events = events();
        assertEquals(1, events.size());
        return details(events.get(0), type);
    }

    static JsonObject details(JsonObject event, SensorEventType type) {
        assertEquals(type.getValue(), event.get("event_type").getAsInt());
        assertEquals(42, event.get("config_id").getAsInt());
        assertEquals("user-7", event.get("user_id").getAsString());
        assertEquals("app.test", event.get("app_id").getAsString());
        JsonObject details = event.getAsJsonObject("details");
        assertEquals("corr-1", details.get("correlation_id").getAsString());
        return details;
    }
}
