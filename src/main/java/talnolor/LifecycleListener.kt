package talnolor

import androidx.lifecycle.LifecycleObserver

/**
 * An object that follows a lifecycle through methods annotated with `@OnLifecycleEvent` (see [LifecycleObserver]);
 * it is added to and removed from the lifecycle it follows.
 */
interface LifecycleListener : LifecycleObserver
