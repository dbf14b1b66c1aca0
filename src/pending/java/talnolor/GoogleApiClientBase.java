/*
 * Creates one shared client lazily under a static lock, using the application context and either a
 * dedicated handler thread's looper or the main looper. Subclasses implement the actual binding;
 * bindService packs the action, package and strict flag into a ServiceBindingKey and delegates to
 * doBind.
 */
package talnolor;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public abstract class GoogleApiClientBase {

    public static final Object lock = new Object();
    public static HandlerThread handlerThread;
    /**
     * Read only when the singleton is first created; setting it later does not change the existing
     * client's looper.
     */
    public static boolean useHandlerThread;
    public static Executor callbackExecutor;
    public static GoogleApiClientImpl apiInstance;

    public static GoogleApiClientBase getInstance(Context context) {
        synchronized (lock) {
            if (apiInstance == null) {
                apiInstance = new GoogleApiClientImpl(
                        context.getApplicationContext(),
                        useHandlerThread ? getOrCreateHandlerThread().getLooper() : context.getMainLooper(),
                        callbackExecutor);
            }
        }

        return apiInstance;
    }

    public static HandlerThread getOrCreateHandlerThread() {
        synchronized (lock) {
            if (handlerThread == null) {
                // Created and started once, then reused; the second argument is the thread
                // priority handed to HandlerThread.
                handlerThread = new HandlerThread("GoogleApiHandler", 9);
                handlerThread.start();
                return handlerThread;
            }

            return handlerThread;
        }
    }

    public abstract void doBind(ServiceBindingKey key, ServiceConnection serviceConnection, String clientName);

    public abstract boolean doBindExecutor(ServiceBindingKey key, ServiceConnection serviceConnection,
                                           String clientName, Executor executor);

    public final void bindService(String action, String packageName, int bindFlags, ServiceConnection serviceConnection,
                                  String clientName, boolean strict) {
        // the given flags are ignored, fixed flags are used instead
        this.doBind(new ServiceBindingKey(action, packageName, 4225, strict), serviceConnection, clientName);
    }
}
