package com.talvato.android.quinoa.lib.helpers;

/**
 * Utility class to help with operations of paths
 */
public class PathHelper {

    /**
     * Gets the file extension from a provided path
     *
     * @param path is the path to retrieve the file extension from
     *
     * @return the file extension of the supplied path
     *
     * e.g. ".txt" would return "txt"
     *      "path/to/my/file/file.db" would return "db"
     */
    public static String getFileExtension(final String path) {

        final String trimmedFileName = path.trim();

        final int dotAt = trimmedFileName.lastIndexOf('.');

        // This returns "" when there is no dot or the last dot sits in a directory part, e.g.
        // "a.b/c" or "file.". Only '/' counts as a separator.
        return dotAt <= trimmedFileName.lastIndexOf('/') ? "" : trimmedFileName.substring(dotAt + 1);
    }
}
