package com.tortenix.polishRack2.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.FileChannel;

/**
 * Helper for common file operations
 */
public class FileHelper {

    /**
     * Copies input to output in 1 KB chunks.
     * Afterwards the output is flushed and both streams are closed.
     *
     * @throws IOException
     */
    public static void copyFile(InputStream src, OutputStream dst) throws IOException {
        // read blocks until at least one byte arrives or returns -1 at the end, so the loop stops
        // only at end of stream.
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = src.read(buffer)) > 0) {
                dst.write(buffer, 0, len);
            }
        } finally {
            // The nested finally blocks close dst even if flush fails, and src even if closing dst
            // fails. An exception thrown during cleanup replaces any exception from the copy.
            try {
                if (dst != null) {
                    try {
                        dst.flush();
                    } finally {
                        dst.close();
                    }
                }
            } finally {
                if (src != null) {
                    src.close();
                }
            }
        }
    }

    /**
     * These arguments resolve to the FileInputStream/FileOutputStream overload, which copies by
     * channel and closes both. An existing dst file is overwritten.
     */
    public static void copyFile(String src, String dst) throws IOException {
        FileInputStream fistream = new FileInputStream(src);
        try {
            FileOutputStream postream = new FileOutputStream(dst);

            FileHelper.copyFile(fistream, postream);
        } finally {
            // Closes the input when dst cannot be opened; closing it again is harmless.
            fistream.close();
        }

    }

    /**
     * Copies using file channels, then closes both channels.
     *
     * @throws IOException
     */
    public static void copyFile(FileInputStream src, FileOutputStream dst) throws IOException {
        // Closing these channels also closes the streams they came from.
        FileChannel inChannel = src.getChannel();
        FileChannel outChannel = dst.getChannel();
        try {
            // Copies from position 0 up to the size at this moment, whatever the stream's current
            // position.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            try {
                if (inChannel != null)
                    inChannel.close();
            } finally {
                if (outChannel != null)
                    outChannel.close();
            }
        }
    }

    /**
     * These arguments resolve to the channel overload, as with the String version.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream fistream = new FileInputStream(src);
        try {
            FileOutputStream postream = new FileOutputStream(dst);

            FileHelper.copyFile(fistream, postream);
        } finally {
            fistream.close();
        }
    }

    /**
     * Parse an SQL file
     */
    public static String[] parseSqlFile(String fileName) throws IOException {
        // FileReader decodes with the platform default charset.
        return parseSqlFile(new BufferedReader(new FileReader(fileName)));
    }

    public static String[] parseSqlFile(BufferedReader inputStream) throws IOException {
        StringBuilder query = new StringBuilder();    // Some queries/values use \n, so can't just uses arrays and split on \n

        String multi_line_delimeter = null;
        String line;

        // Each line is trimmed first, so markers are matched after leading whitespace is removed.
        // Comments are recognised only at the start of a line.
        while ((line = inputStream.readLine()) != null) {
            line = line.trim();

            // Inside a block, a line is checked only for the closing marker at its end, and it is
            // skipped either way.
            if (multi_line_delimeter != null) {
                // Check if end of query
                if (multi_line_delimeter.equals("/*")) {
                    if (line.endsWith("*/")) {
                        multi_line_delimeter = null;    // Clear to look for more
                    }
                } else if (multi_line_delimeter.equals("{")) {
                    if (line.endsWith("}"))
                    {
                        multi_line_delimeter = null;    // Clear to look for more
                    }
                }

                continue;    // Don't do anything else
            }

            // Set delimeter
            if (line.startsWith("/*"))        // Start of a comment
            {
                if (line.endsWith("*/") == false)    // Doesn't self close, get next line
                {
                    multi_line_delimeter = "/*";    // Signifies not closed, look for next line
                }

                continue;
            } else if (line.startsWith("{"))    // ex {-1, "Custom Shades"},
            {
                if (line.endsWith("}") == false)    // Doesn't self close, get next line
                {
                    multi_line_delimeter = "{";    // Signifies not closed, look for next line
                }
                continue;
            }

            // Ignore
            if ((line.startsWith("--")) || line.equals("")) {
                // Ignore comment or blank
            }
            // Append to query
            else {
                // A newline between lines keeps words split at a line break apart.
                if (query.length() > 0) {
                    query.append("\n");
                }
                query.append(line);
            }
        }

        // The reader is closed here, after all input has been read.
        inputStream.close();

        // Split file into individual queries
        String[] queries = query.toString().split(";");

        // The split above drops trailing empty strings. Ex. "A;B;" gives {"A","B"}, while empty
        // input gives one empty string.
        return queries;
    }

    /**
     * Parse an SQL file
     */
    public static String[] parseSqlFile(InputStream inputStream) throws IOException {
        // InputStreamReader decodes with the platform default charset.
        return parseSqlFile(new BufferedReader(new InputStreamReader(inputStream)));
    }

    /**
     * Parse an SQL file
     */
    public static String[] parseSqlFile(Reader inputStream) throws IOException {
        return parseSqlFile(new BufferedReader(inputStream));
    }
}
