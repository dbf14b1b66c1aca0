/*
 * Declares a pixel buffer backed by a Bitmap, exposing its size, row stride, pixel count and raw
 * ByteBuffer, along with clear, rewind and recycle calls. The nested BitmapPool pairs each obtain
 * method for bitmaps, int arrays and byte arrays with a release method, letting implementations
 * reuse these objects.
 */
package talnolor;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface BitmapBuffer {

    void clear();

    void recycle();

    /**
     * set bitmap configuration
     */
    public void setConfig(Bitmap.Config config);

    public int getRowBytes();

    public int getPixelCount();

    /**
     * return bitmap
     */
    public Bitmap getBitmap();

    public void rewind();

    public int getWidth();

    public int getHeight();

    public ByteBuffer getData();

    /***
     * Functionality for pools for reusable objects
     */
    public interface BitmapPool {
        public Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        public int[] obtainIntArray(int size);

        public byte[] obtainByteArray(int size);

        public void releaseBitmap(Bitmap bitmap);

        public void releaseIntArray(int[] array);

        public void releaseByteArray(byte[] array);
    }
}
