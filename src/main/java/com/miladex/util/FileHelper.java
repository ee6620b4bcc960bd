package com.miladex.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes text files; gives null when the file could not be written.
 */
public class FileHelper {

    public static File writeToFile(Context context, String path, String content) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
            return file;
        } catch (IOException e) {
            VLog.e("writeToFile: " + e);
            return null;
        }
    }
}
