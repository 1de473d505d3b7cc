/*
 * Writes bitmaps as JPEG files into one directory on external storage, and deletes the plain files
 * in that directory.
 */
package com.priritra.bbs.pic;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {
    /**
     * The path ends with a slash, so file names are appended directly.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

    public static void saveBitmap(Bitmap bm, String picName) {
        new File(SDPATH).mkdirs();
        // The file is named picName plus ".jpg" and written at quality 90. Write errors are
        // printed, not thrown.
        try (OutputStream out = new FileOutputStream(SDPATH + picName + ".jpg")) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteDir() {
        File[] files = new File(SDPATH).listFiles();
        // listFiles returns null when the directory does not exist; only plain files are removed,
        // leaving subdirectories and the directory itself.
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) f.delete();
        }
    }
}
