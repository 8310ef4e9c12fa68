/*
 * Appends newline-terminated text entries to a new edf_<uuid>.log file, created empty on
 * construction. Pending text is flushed as it nears a character limit. A running total lets
 * EventDataFileRecorder decide when to start a new file. Call close so buffered text reaches disk.
 */
package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.helpers.PathHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * Represents a file containing row-by-line formatted text data.  This is typically one log entry per line.
 */
public class EventDataFile {

    private EventDataDirectory mDataDirectory;
    private OutputStreamWriter  mWriter;
    /**
     * Initialized before the constructor body runs, so createFile already sees the suffix.
     */
    private String              mSuffix = UUID.randomUUID().toString();
    /**
     * Counts characters, not encoded bytes, written since the last flush, and is reset by flush.
     */
    private long                mNumCharactersSinceLastFlush;
    private long                mNumCharactersWritten;
    private File                mFile;

    public EventDataFile(EventDataDirectory dataDirectory) throws FileNotFoundException, IOException {
        mDataDirectory = dataDirectory;
        createFile();
        FileOutputStream stream = new FileOutputStream(mFile, true);
        mWriter = new OutputStreamWriter(stream);
    }

    public static boolean isEventDataFile(String fileName) {
        return PathHelper.getFileExtension(fileName).equalsIgnoreCase("log") &&
                fileName.startsWith("edf");
    }

    public long getNumCharactersWritten() {
        return mNumCharactersWritten;
    }

    public void writeEntry(String entry) {
        try {
            int stringLength = entry.length() + 1;
            // Flushes before writing when the new entry would bring the pending count to 3584 or
            // more. With 3500 pending and a 99-character entry (100 with its newline), 3600 >=
            // 3584, so it flushes and pending becomes 100.
            if (mNumCharactersSinceLastFlush + stringLength >= 3584) {
                flush();
            }

            mWriter.write(entry);
            mWriter.write("\n");
            mNumCharactersSinceLastFlush += stringLength;
            mNumCharactersWritten += stringLength;
        }
        catch (IOException e) {
            // IO failures, including writing after close, surface as unchecked exceptions.
            throw new RuntimeException(e);
        }
    }

    private void createFile() throws IOException, FileNotFoundException {
        String filename = mDataDirectory.getPath() + "/edf_" + mSuffix + ".log";
        mFile = new File(filename);
        // An existing name is treated as a failure rather than reused, so an older log is never
        // appended to.
        if (mFile.exists()) {
            throw new FileNotFoundException("Unable to create file " + filename);
        }
        mFile.createNewFile();
    }

    public void flush() throws IOException {
        mWriter.flush();
        mNumCharactersSinceLastFlush = 0;
    }

    public void close() throws IOException {
        if (mWriter != null) {
            mWriter.flush();
            mWriter.close();
        }
    }

    public File getFile() {
        return mFile;
    }

}
