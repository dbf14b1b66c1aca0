package talnolor;

import androidx.lifecycle.Lifecycle;

/**
 * Exposes a Lifecycle so callers can observe the implementer's state.
 */
public interface LifecycleProvider {
    Lifecycle getLifecycle();
}
