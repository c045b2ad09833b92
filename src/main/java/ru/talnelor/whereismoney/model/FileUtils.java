package ru.talnelor.whereismoney.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file text reads and writes in UTF-8.
 */
public class FileUtils {

    /**
     * Reads the stream to its end and closes it. A read error ends the text early.
     */
    public static String readText(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Replaces the file's content with the text; false if it can't be written.
     */
    public static boolean writeText(File file, String text) {
        try {
            OutputStream out = new FileOutputStream(file);
            out.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
