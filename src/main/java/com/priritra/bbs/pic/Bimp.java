/*
 * Shared static holders bmp, drr and max, plus a loader that decodes an image file downsampled
 * until its longer side is no more than 1000 pixels.
 */
package com.priritra.bbs.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
    public static List<Bitmap> bmp = new ArrayList<>();
    public static List<String> drr = new ArrayList<>();
    public static int max = 0;

    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1000) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) throw new IOException("无法读取图片: " + path);
        return bitmap;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        // Each pass opens its own stream, because the first decode consumes the one it reads.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
