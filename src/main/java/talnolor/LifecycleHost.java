/*
 * Abstracts an Activity host that starts activities for results and registers or looks up
 * lifecycle callbacks by string key.
 */
package talnolor;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleHost {
    Activity getActivity();

    LifecycleCallback getLifecycleCallback(String str, Class cls);

    void registerLifecycleCallback(String str, LifecycleCallback lifecycleCallback);

    void startActivityForResult(Intent intent, int i);
}
