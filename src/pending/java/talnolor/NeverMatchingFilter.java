/*
 * Returns false from matches for any source without touching the callback; the nested Factory
 * ignores its options and flag.
 */
package talnolor;

import androidx.annotation.NonNull;

/**
 * A filter that never matches; its factory always returns the shared instance.
 */
public class NeverMatchingFilter implements ItemFilter {

    @NonNull
    public static final NeverMatchingFilter INSTANCE = new NeverMatchingFilter();

    /**
     * Built once at class load; getFactory hands out this same object on each call.
     */
    @NonNull
    public static final ItemFilterFactory FACTORY = new Factory();

    @NonNull
    public static ItemFilterFactory getFactory() {
        return FACTORY;
    }

    @Override
    public boolean matches(@NonNull Object source, @NonNull ItemFilter.Callback callback) {
        return false;
    }

    public static class Factory implements ItemFilterFactory {
        @Override
        @NonNull
        public ItemFilter create(@NonNull FilterOptions options, boolean flag) {
            return INSTANCE;
        }
    }
}
