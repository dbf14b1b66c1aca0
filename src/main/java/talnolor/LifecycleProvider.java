/*
 * A LifecycleOwner that declares getLifecycle again, returning a Lifecycle.
 */
package talnolor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleProvider extends LifecycleOwner {
    Lifecycle getLifecycle();
}
