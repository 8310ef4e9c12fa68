/*
 * Turns each given log file into its own randomly named edz_*.zip in the target directory and
 * deletes the source file afterwards. The names it creates are exactly the ones
 * isZippedEventDataFile accepts, which is how EventDataDirectory.getCompressedFiles later finds
 * them.
 */
package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.helpers.FileUtil;
import com.talvato.android.quinoa.lib.helpers.PathHelper;

import java.io.File;
import java.util.Collection;
import java.util.UUID;

/**
 * Class to zip each of a given set of log files into its own zip file.
 */
public class DirectoryLogZipper {

    /**
     * Static, so compression is serialized across all instances, not just per directory.
     */
    private static final Object mLockObject = new Object();
    private final File mDirectory;

    public DirectoryLogZipper(File directory) {
        this.mDirectory = directory;
    }

    public static boolean isZippedEventDataFile(String fileName) {
        return PathHelper.getFileExtension(fileName).equalsIgnoreCase("zip") &&
                fileName.startsWith("edz");
    }

    public void compressDirectory(Collection<File> filesToZip, FileUtil fileUtil) {
        // An empty collection returns before the lock is taken.
        if (filesToZip.size() == 0) {
            // Don't compress empty file sets
            return;
        }

        synchronized (mLockObject) {
            for (File uncompressedFile : filesToZip) {
                File outputZipFile = createNewZip();
                fileUtil.zipIt(uncompressedFile.getAbsolutePath(), outputZipFile.getAbsolutePath());
                uncompressedFile.delete();
            }
        }
    }

    private File createNewZip() {
        // A random UUID makes name clashes between zips in the same directory unlikely.
        String filename = UUID.randomUUID().toString();
        return new File(mDirectory, "edz_" + filename + ".zip");
    }
}
