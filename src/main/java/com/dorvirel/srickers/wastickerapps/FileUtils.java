/*
 * Reads a file into a byte array sized from File.length and decodes the bytes actually read as
 * UTF-8.
 */
package com.dorvirel.srickers.wastickerapps;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Reads the whole file as UTF-8 text.
     */
    public static String readFile(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            // Loops because read may return fewer bytes than asked for; it stops early at end of
            // stream, so a file that shrank after sizing yields only the bytes read.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }
}
