/*
 * Shows a light grey placeholder at once, then downloads and decodes the image on a background
 * thread and sets the bitmap on the main thread. On any failure the placeholder stays.
 */
package com.taltetia.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads a URL's image into an ImageView off the main thread; a grey placeholder stays when it can't be had. */
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * One thread runs the loads one at a time, in the order they were asked.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Made once, lazily. Synchronized so that first calls made at the same time share one
     * instance. The context is not used.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) instance = new ImageLoader();
        return instance;
    }

    public void load(ImageView view, String url) {
        view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data it can't decode, which leaves the placeholder.
                // The view is set through the main handler because views are touched on the main
                // thread.
                if (bitmap != null) main.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception ignored) {
                // the placeholder stays
            }
        });
    }
}
