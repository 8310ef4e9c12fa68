package com.talvato.android.quinoa.lib.helpers;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.zip.GZIPOutputStream;

/**
 * File and stream helpers: gzip compression, stream copying and file filtering
 */
public class FileUtil {

    /**
     * Every IOException in this class ends up logged here and is not rethrown.
     */
    private static final Tracer TRACER = new Tracer("FileUtil");

    /**
     * Reads a file and gzips the contents to an output file
     *
     * @param inputFileName the file which is to be compressed
     * @param outputFileName the path of the file to create
     */
    public void zipIt(final String inputFileName, final String outputFileName) {

        try {
            // The output file is opened first, so if the input cannot be opened, an empty gzip
            // file is still left behind.
            final GZIPOutputStream gzout = new GZIPOutputStream(new FileOutputStream(outputFileName));

            try {
                final BufferedInputStream in = new BufferedInputStream(new FileInputStream(inputFileName));

                try {
                    copyStream(in, gzout);
                } finally {
                    in.close();
                }
            } finally {
                // Closing the gzip stream writes its trailer, so it must close after the copy has
                // finished.
                gzout.close();
            }
        } catch (IOException e) {
            TRACER.traceError(e);
        }
    }

    /**
     * Utility method for reading in the contents of an inputStream and writing them to the outputstream params
     *
     * @param inputStream The inputStream to be read
     * @param outputStream The outputStream to be written
     * @throws IOException Thrown when a exceptions occurs whilst reading in the inputStream
     */
    public void copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {

        final byte[] bytes = new byte[1024];

        int count;
        // This reads until end of stream (-1) in chunks of up to 1024 bytes.
        while ((count = inputStream.read(bytes)) >= 0) {
            outputStream.write(bytes, 0, count);
        }
    }

    /**
     * Filters a file out of a collection of files
     *
     * @param files The collection of files to be filtered
     * @param fileToExclude any files that we wish to not be included in the result.
     */
    public Collection<File> getFilesExcept(final Collection<File> files, final Optional<File> fileToExclude) {
        if (fileToExclude.isPresent()) {
            return Collections2.filter(files, new Predicate<File>() {
                @Override
                public boolean apply(final File input) {
                    return !input.equals(fileToExclude.get());
                }
            });
        } else {
            return files;
        }
    }
}
