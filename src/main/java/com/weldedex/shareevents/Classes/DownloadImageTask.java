/*
 * Fetches a picture off the main thread: doInBackground opens the URL and decodes the stream into
 * a Bitmap, then onPostExecute, back on the UI thread, sets it on the target.
 */
package com.weldedex.shareevents.Classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image URL, and shows it in the given ImageView if there is one.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    ImageView target;

    public DownloadImageTask() {
    }

    public DownloadImageTask(ImageView target) {
        this.target = target;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // A bad URL or a read error gives null, and so does undecodable data through
            // decodeStream; onPostExecute then leaves the view unchanged.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (target != null && bitmap != null) {
            target.setImageBitmap(bitmap);
        }
    }
}
