/*
 * Lifecycle observer tied to one PositionFollowHandler. On ON_PAUSE it pauses the handler, and on
 * ON_DESTROY it passes itself to a call on the handler's lifecycle owner's lifecycle.
 */
package de.talnolor.maps.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import talnolor.LifecycleListener;
import talnolor.PositionFollowHandler;

/**
 * Stops the handler when paused and unregisters itself when destroyed.
 */
public final class FollowCurrentPositionHandler$lifeCyclerObserver$1 implements LifecycleListener {
    public final PositionFollowHandler handler;

    public FollowCurrentPositionHandler$lifeCyclerObserver$1(PositionFollowHandler handler) {
        this.handler = handler;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        PositionFollowHandler handler = this.handler;
        handler.lifecycleOwner.getLifecycle().d(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        this.handler.pause();
    }
}
