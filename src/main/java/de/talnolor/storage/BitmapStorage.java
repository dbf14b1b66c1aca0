/*
 * Stores bitmaps under integer ids returned by add, for later lookup or removal.
 */
package de.talnolor.storage;

import android.graphics.Bitmap;

public interface BitmapStorage {

    int add(Bitmap bitmap);

    void remove(int id);

    Bitmap get(int id);

}
