package com.brivania.platform.base.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Reads and writes small text files in the app's own files folder.
 */
public class SDKFileUtil {

    public static boolean isExist(String name, Context context) {
        return new File(context.getFilesDir(), name).exists();
    }

    /**
     * The file's text, or null when it can't be read.
     */
    public static String read(String name, Context context) {
        try (FileInputStream in = context.openFileInput(name)) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static void write(String name, String content, Context context) {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
