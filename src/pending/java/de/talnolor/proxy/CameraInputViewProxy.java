package de.talnolor.proxy;

import android.content.Context;
import android.view.View;

import talnolor.LifecycleProvider;
import talnolor.ca2;

import java.util.concurrent.ExecutorService;

/**
 * Pairs a camera preview view with a scan that reports to a callback.
 */
public interface CameraInputViewProxy {
    View createPreviewView(Context context);
    /**
     * The caller supplies the executor and lifecycle provider rather than the implementation.
     */
    void startScan(Context context, ExecutorService executorService, LifecycleProvider lifecycleProvider, ca2 callback);
}
