/*
 * A Handler that dispatches on the looper it is given and also records the process's main looper
 * in mainLooper.
 */
package talnolor;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {
    public final Looper mainLooper;

    public MainThreadHandler(Looper looper) {
        super(looper);
        mainLooper = Looper.getMainLooper();
    }

    public MainThreadHandler(Looper looper, Callback callback) {
        super(looper, callback);
        mainLooper = Looper.getMainLooper();
    }
}
