package com.talvato.android.quinoa.lib.events;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static com.talvato.android.quinoa.lib.TestSupport.idleThreads;
import static com.talvato.android.quinoa.lib.TestSupport.recordedEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.IEventItemSource;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.BatteryEventItem;
import com.talvato.android.quinoa.lib.components.BatteryEventType;
import com.talvato.android.quinoa.lib.helpers.FileUtil;
import com.talvato.android.quinoa.lib.helpers.PathHelper;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * The user id "user" is what appears as user_id in each recorded line.
     */
    private static final AppContext APP_CONTEXT = new AppContext(7, "user", "app", "1.0", "corr", null, 0);
    private static final IEventItemSource SOURCE = new IEventItemSource() {
        @Override
        public AppContext getAppContext() {
            return APP_CONTEXT;
        }

        @Override
        public String getName() {
            return "Test";
        }
    };

    private final File mDirectory = new File(context().getFilesDir(), "events");

    /**
     * The directory is created first, because the recorder writes its files into it.
     */
    private EventDataFileRecorder newFileRecorder() {
        mDirectory.mkdirs();
        return new EventDataFileRecorder(new EventDataDirectory(mDirectory),
                new EventItemJsonWriter(new TimeHelper(), new EventIdGenerator()));
    }

    private static IEventItem event(long time) {
        return new BatteryEventItem(new Date(time), BatteryEventType.BATTERY_LOW, "corr", null, 0);
    }

    @Test
    public void eventsAreRecordedAsJsonLinesAndFinishedFilesCompressed() throws Exception {
        EventDataFileRecorder fileRecorder = newFileRecorder();
        // The async recorder hands events to its own handler thread.
        EventDataRecorderAsync recorder = new EventDataRecorderAsync(fileRecorder);
        recorder.onEventOccured(SOURCE, event(1000L));
        recorder.onEventOccured(SOURCE, event(2000L));
        recorder.flush();
        // Waits for the "EventDataRecorderHandler" thread, so both lines are on disk before they
        // are read.
        idleThreads("EventDataRecorderHandler", 0);

        List<JsonObject> events = recordedEvents(mDirectory);
        assertEquals(2, events.size());
        JsonObject first = events.get(0);
        assertEquals(6, first.get("event_type").getAsInt());
        assertEquals(1000L, first.get("event_time").getAsLong());
        assertEquals("user", first.get("user_id").getAsString());
        assertEquals("battery_low", first.getAsJsonObject("details").get("battery_event").getAsString());
        // Every event gets its own event_id, even when the two events are otherwise alike.
        assertFalse(first.get("event_id").getAsString().equals(events.get(1).get("event_id").getAsString()));

        // The content is read before the next event is written. That event opens a new active file
        // and leaves this one unchanged.
        File finished = new EventDataDirectory(mDirectory).getUncompressFiles().iterator().next();
        String content = new String(Files.readAllBytes(finished.toPath()), "UTF-8");
        fileRecorder.onEventOccured(SOURCE, event(3000L));
        File active = fileRecorder.getActiveFile().get();

        EventDataDirectory directory = new EventDataDirectory(mDirectory);
        // The active file is excluded, so the file still being written is never compressed.
        Collection<File> toCompress = new FileUtil().getFilesExcept(directory.getUncompressFiles(), Optional.of(active));
        new DirectoryLogZipper(mDirectory).compressDirectory(toCompress, new FileUtil());

        // Only the active file remains uncompressed, and the finished file is replaced by a single
        // gzip.
        assertEquals(1, directory.getUncompressFiles().size());
        assertTrue(active.exists());
        assertFalse(finished.exists());
        Collection<File> zips = directory.getCompressedFiles();
        assertEquals(1, zips.size());
        ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
        // Decompressing gives back exactly the bytes the finished file held.
        new FileUtil().copyStream(new GZIPInputStream(new FileInputStream(zips.iterator().next())), unzipped);
        assertEquals(content, unzipped.toString("UTF-8"));
    }

    @Test
    public void fileExtensionIsTakenFromTheFileNameOnly() {
        // The extension is taken from the last path segment only.
        assertEquals("log", PathHelper.getFileExtension("files/events/edf_1.log"));
        // The dot in "com.talvato.app" is in a directory name, so a file name without a dot gives
        // "".
        assertEquals("", PathHelper.getFileExtension("files/com.talvato.app/edf_1"));
    }

    @Test
    public void fileRollsOverPastOneAndAHalfMegabytes() throws Exception {
        EventDataFileRecorder recorder = newFileRecorder();
        recorder.onEventOccured(SOURCE, event(0L));
        File first = recorder.getActiveFile().get();
        List<File> activeFiles = new ArrayList<>();
        // Both files are added at the first change, so the loop ends at the first rollover.
        while (activeFiles.size() < 2) {
            recorder.onEventOccured(SOURCE, event(0L));
            if (!recorder.getActiveFile().get().equals(first)) {
                activeFiles.add(first);
                activeFiles.add(recorder.getActiveFile().get());
            }
        }
        recorder.flush();

        long firstLength = first.length();
        // The rollover happens once the file passes the limit. The first file therefore ends just
        // over it, by less than one event line, bounded here by 1000 bytes.
        assertTrue(firstLength > 1572864L && firstLength < 1572864L + 1000L);
        // The new file holds only the event that triggered the rollover.
        assertEquals(1, Files.readAllLines(activeFiles.get(1).toPath()).size());
    }
}
