package talnolor;

import android.os.Handler;
import android.os.Looper;

public abstract class MainHandler {

    public static volatile Handler mainHandler = null; // Volatile for safe check of existence first

    /**
     * Created on first use on the main looper. Later calls return the volatile field without
     * taking the lock.
     */
    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }

        synchronized (MainHandler.class) { // Single class-level synchronization barrier
            if (mainHandler == null) { // Re-check after possible sharing
                mainHandler = HandlerFactory.createAsync(Looper.getMainLooper());
            }
        }

        return mainHandler;
    }
}
