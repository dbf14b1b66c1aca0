package talnolor;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * A wrapper ModelLoader2 for taking a Resource id, converting it to a URI pointing to the given
 * resource, and delegating to a Uri ModelLoader2.
 */
public class ResourceUriLoader implements ModelLoader2 {
    public final Resources resources;
    public final ModelLoader2 delegate;

    public ResourceUriLoader(Resources resources, ModelLoader2 concreteLoader) {
        this.resources = resources;
        this.delegate = concreteLoader;
    }

    @Override
    public boolean handles(@NonNull Object resourceId) {
        // Models that are not Integer fail here with ClassCastException.
        return canHandle((Integer) resourceId);
    }

    @Nullable
    @Override
    public ModelLoader2.LoadData createLoadData(@NonNull Object model, int width, int height, @NonNull LoadOptions options) {
        Integer resourceId = (Integer) model;
        return buildLoadData(resourceId, width, height, options);
    }


    /**
     * Returns null without calling the delegate when the id cannot be resolved.
     */
    @Nullable
    public ModelLoader2.LoadData buildLoadData(Integer resourceId, int width, int height, LoadOptions options) {
        Uri uri = toResourceUri(resourceId);
        if (uri == null) {
            return null;
        } else {
            return delegate.createLoadData(uri, width, height, options);
        }
    }

    /**
     * Converts the given Resource id to a Resource Uri built from its package, type and entry name.
     */
    @Nullable
    public final Uri toResourceUri(Integer resourceId) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(resourceId) + '/'
                    + resources.getResourceTypeName(resourceId) + '/'
                    + resources.getResourceEntryName(resourceId));
        } catch (Resources.NotFoundException e) {
            // The warning is logged only when the tag is loggable at WARN; null is returned either
            // way.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + resourceId, e);
            }
            return null;
        }
    }

    /**
     * Accepts every id, so unknown ids fail later in toResourceUri and yield null.
     */
    public boolean canHandle(Integer resourceId) {
        return true;
    }

    /**
     * Creates loaders for Integer Resource ids that delegate to the no-op loader.
     */
    public static class PlainResourceFactory implements LoaderFactory {
        public final Resources resources;

        public PlainResourceFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader2 build(LoaderRegistry multiFactory) {
            // Ignores the registry; loads from this factory go to the no-op loader.
            return new ResourceUriLoader(resources, NoOpLoader.getInstance());
        }
    }

    /**
     * Loads InputStreams for Integer Resource ids using the given Resources.
     */
    public static class StreamResourceFactory implements LoaderFactory {
        public final Resources resources;

        public StreamResourceFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader2 build(LoaderRegistry multiFactory) {
            // The delegate is the registry's Uri-to-InputStream loader, fetched each time a loader
            // is built.
            return new ResourceUriLoader(resources, multiFactory.createLoader(Uri.class, InputStream.class));
        }
    }

    /**
     * Loads {@link AssetFileDescriptor}s for Integer resource ids using the given Resources.
     */
    public static final class FileDescriptorResourceFactory implements LoaderFactory {
        public final Resources resources;

        public FileDescriptorResourceFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader2 build(LoaderRegistry multiFactory) {
            // Same as the stream factory, but the delegate yields AssetFileDescriptor.
            return new ResourceUriLoader(resources, multiFactory.createLoader(Uri.class, AssetFileDescriptor.class));
        }
    }
}
