/*
 * Downloads and decodes an image from the first URL passed to execute on a background thread, then
 * sets it into the ImageView on the UI thread; any failure yields null and leaves the view as it
 * was.
 */
package com.priritra.bbs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class LoadAvatar extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;

    public LoadAvatar(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream in = new URL(params[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }
}
