/*
 * Wraps the event log directory. It lists the finished zip archives and the raw edf log files by
 * reusing the name checks of DirectoryLogZipper and EventDataFile, and it hands out new
 * EventDataFile instances, which place themselves in it via getPath.
 */
package com.talvato.android.quinoa.lib.events;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

/**
 * Class representing a directory under which event data can be recorded.
 */
public class EventDataDirectory {

    private final File mDirectory;

    public EventDataDirectory(File eventDirectory) {
        mDirectory = eventDirectory;
    }

    /**
     * Returns only entries whose names start with edz and have a zip extension, matching what
     * DirectoryLogZipper creates. The list is a fixed-size view backed by the array.
     */
    public Collection<File> getCompressedFiles() {
        File[] files = mDirectory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                final String filename = file.getName();
                return DirectoryLogZipper.isZippedEventDataFile(filename);
            }
        });

        return Arrays.asList(files);
    }

    /**
     * Returns files whose names start with edf and end in log, including any file an EventDataFile
     * is still writing.
     */
    public Collection<File> getUncompressFiles() {
        File[] files = mDirectory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                final String filename = file.getName();
                return EventDataFile.isEventDataFile(filename);
            }
        });

        return Arrays.asList(files);
    }

    public String getPath() {
        return mDirectory.getAbsolutePath();
    }

    /**
     * Each call creates a fresh file on disk and throws if it cannot be created or opened.
     */
    public EventDataFile createNewFile() throws IOException, FileNotFoundException {
        return new EventDataFile(this);
    }
}
