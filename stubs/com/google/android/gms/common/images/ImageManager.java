// A stand-in for Play services' ImageManager, written from its callers: loads an image the device can open itself, else gives no drawable.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import java.io.InputStream;

public class ImageManager {
    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context.getApplicationContext());
    }

    public void loadImage(OnImageLoadedListener listener, Uri uri) {
        Drawable drawable = open(uri);
        listener.onImageLoaded(uri, drawable, drawable != null);
    }

    /** Loads at once, so a recycled view never gets an earlier request's image. */
    public void loadImage(ImageView imageView, Uri uri) {
        imageView.setImageDrawable(open(uri));
    }

    private Drawable open(Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return Drawable.createFromStream(stream, uri.toString());
        } catch (Exception e) {
            // Not a local image: nothing to show.
            return null;
        }
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }
}
