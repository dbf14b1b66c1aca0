/*
 * Loads drawables from android.resource Uris. handles checks the Uri scheme. load passes the Uri
 * to the ResourceLoader, then hands the resulting Drawable, the bitmap pool and the requested size
 * to DrawableTransformer. A null load result gives null.
 */
package talnolor;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class DrawableModelLoader implements ModelLoader {

    public final ResourceLoader resourceLoader;

    public final BitmapPool bitmapPool;

    public DrawableModelLoader(ResourceLoader resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object model, Options options) {
        // Any model that is not a Uri throws ClassCastException here.
        return isAndroidResource((Uri) model, options);
    }

    public DrawableResource loadResource(Uri drawable, int requestedWidth, int requestedHeight, Options options) {
        DrawableResource loaded = this.resourceLoader.load(drawable, requestedWidth, requestedHeight, options);
        if (loaded != null) {
            return DrawableTransformer.transform(this.bitmapPool, (Drawable) loaded.get(), requestedWidth, requestedHeight);
        }
        return null;
    }

    public boolean isAndroidResource(Uri model, Options options) {
        // Compares against "android.resource"; a Uri with a null scheme gives false.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(model.getScheme());
    }

    @Override
    public DrawableResource load(Object model, int requestedWidth, int requestedHeight, Options options) {
        return loadResource((Uri) model, requestedWidth, requestedHeight, options);
    }
}
