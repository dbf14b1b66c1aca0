package de.talnolor.proxy;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Pairs a camera preview view with a scan that reports to a callback.
 */
public interface CameraInputViewProxy {
    View createPreviewView(Context context);
    /**
     * The caller supplies the executor and lifecycle provider rather than the implementation.
     */
    void startScan(Context context, ExecutorService executorService, LifecycleOwner lifecycleProvider, Function1<? super List<String>, Unit> callback);
}
