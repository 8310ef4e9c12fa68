/*
 * Writes each event as one line of the current EventDataFile, using the injected IEventItemWriter
 * to render it. The file is opened lazily on the first event and replaced once it passes about 1.5
 * MB of characters. flush closes it so the next event starts a new file, and getActiveFile exposes
 * the file being written, if any.
 */
package com.talvato.android.quinoa.lib.events;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.IEventItemSource;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;

public class EventDataFileRecorder implements IEventDataRecorder {

    private static final Tracer TRACER = new Tracer("EventDataFileRecorder");

    private final EventDataDirectory mEventDataDirectory;
    private final IEventItemWriter mWriter;
    private EventDataFile mEventDataFile;

    public EventDataFileRecorder(EventDataDirectory eventDataDirectory, IEventItemWriter writer) {
        mEventDataDirectory = eventDataDirectory;
        mWriter = writer;
    }

    @Override
    public void onEventOccured(IEventItemSource source, IEventItem eventItem) {
        // Ensures a usable file first; if none could be made, the event is dropped.
        resetFile();
        if (mEventDataFile != null) {
            StringWriter sw = new StringWriter();
            mWriter.write(sw, source, eventItem);
            mEventDataFile.writeEntry(sw.toString());
        }
    }

    @Override
    public void flush() {
        if (mEventDataFile != null) {
            try {
                mEventDataFile.close();
            }
            catch (IOException io) {
                TRACER.traceError(io);
            }
            // Cleared so that the next event opens a new file instead of writing to the closed
            // one.
            mEventDataFile = null;
        }
    }

    @Override
    public Optional<File> getActiveFile() {
        return mEventDataFile == null ? Optional.<File>absent() : Optional.of(mEventDataFile.getFile());
    }

    /**
     * Resets the underlying data file under the following conditions:
     * * There is no file in existence
     * * The current file has filled up.
     */
    private void resetFile() {
        try {
            if (mEventDataFile == null) {
                mEventDataFile = mEventDataDirectory.createNewFile();
            }
            else if (mEventDataFile.getNumCharactersWritten() > 1572864) {  // 1.5 MB
                mEventDataFile.close();
                mEventDataFile = mEventDataDirectory.createNewFile();
            }
        }
        catch (IOException io) {
            // If closing or creating fails, the recorder holds no file, so the current event is
            // skipped and the next call tries again.
            TRACER.traceError(io);
            mEventDataFile = null;
        }
    }
}
