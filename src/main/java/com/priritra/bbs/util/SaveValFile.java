/*
 * Stores one JSON string in bbs/userdata.json under external storage, read and written as UTF-8.
 * readSDcard returns null when the file is missing or a read fails. writeSDcard creates the folder
 * if needed and replaces the whole file, and only prints a failure.
 */
package com.priritra.bbs.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveValFile {
    private final File file = new File(Environment.getExternalStorageDirectory(), "bbs/userdata.json");

    public String readSDcard() {
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public void writeSDcard(String json) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
