/*
 * Turns a byte array model into load data: buildLoadData keys the array with BytesKey and pairs it
 * with a ByteArrayFetcher that hands it to a ByteSource converter. The two factories build loaders
 * whose converters expose the array as an InputStream or a ByteBuffer. Width, height and options
 * play no part, and every array is accepted.
 */
package talnolor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayModelLoader<Data> implements ModelLoader2<byte[], Data> {

    public final ByteSource<Data> converter;

    public ByteArrayModelLoader(ByteSource<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, Options options) {
        return new LoadData<>(new BytesKey(model), new ByteArrayFetcher<>(model, converter));
    }

    @Override
    public boolean handles(@NonNull byte[] model) {
        return true;
    }

    public interface ByteSource<Data> {
        @Nullable
        Data convert(byte[] model);

        @Nullable
        Class getDataClass();
    }

    /**
     * Converts synchronously inside loadData and passes even a null converter result straight to
     * the callback. Nothing is opened, so cleanup and cancel have nothing to release.
     */
    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        @Nullable
        public final byte[] bytes;

        @Nullable
        public final ByteSource<Data> converter;

        /**
         * Create a data fetcher for the given byte array.
         *
         * @param bytes     the array
         * @param converter converter to read the data
         */
        public ByteArrayFetcher(@NonNull byte[] bytes, @NonNull ByteSource<Data> converter) {
            this.bytes = bytes;
            this.converter = converter;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            callback.onDataReady(converter.convert(bytes));
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        @NonNull
        public Class getDataClass() {
            // Delegates to the converter, so the reported class matches what convert produces.
            return converter.getDataClass();
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            // Reported as LOCAL because the bytes are already in memory.
            return DataSource.LOCAL;
        }
    }

    public static class InputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        @NonNull
        public ModelLoader2<byte[], InputStream> build(
                @NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayModelLoader<>(new ByteSource<InputStream>() {
                @Override
                public InputStream convert(byte[] model) {
                    // ByteArrayInputStream reads the array in place without copying it.
                    return new ByteArrayInputStream(model);
                }

                @Override
                public Class getDataClass() {
                    return InputStream.class;
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override
        @NonNull
        public ModelLoader2<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayModelLoader<>(new ByteSource<ByteBuffer>() {
                @Override
                public ByteBuffer convert(byte[] model) {
                    // ByteBuffer.wrap shares the array instead of copying it, with position 0 and
                    // limit equal to the array length.
                    return ByteBuffer.wrap(model);
                }

                @Override
                public Class getDataClass() {
                    return ByteBuffer.class;
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
