/*
 * Reports whether the calling thread is Android's main thread by comparing its looper with the
 * main looper.
 */
package talnolor;

import android.os.Looper;

public abstract class MainThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
