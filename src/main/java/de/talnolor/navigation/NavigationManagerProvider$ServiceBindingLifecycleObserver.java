/*
 * Binds to NavigationService while an observed lifecycle is started and hands the service's
 * navigation controller to a listener once the connection is made. ON_START binds, ON_STOP unbinds
 * and ON_DESTROY detaches the observer, so the binding only lasts between start and stop. The same
 * object acts as the ServiceConnection, which lets unbindService match the earlier bindService
 * call.
 */
package de.talnolor.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import talnolor.LifecycleListener;
import androidx.lifecycle.LifecycleOwner;
import talnolor.NavigationStateListener;

public class NavigationManagerProvider$ServiceBindingLifecycleObserver implements ServiceConnection, LifecycleListener {
    public final Context context;
    public final NavigationStateListener serviceCallback;

    public NavigationManagerProvider$ServiceBindingLifecycleObserver(Context context, NavigationStateListener serviceCallback) {
        this.context = context;
        this.serviceCallback = serviceCallback;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Only the in-process LocalBinder is accepted; any other binder type throws
        // IllegalArgumentException.
        if (binder instanceof NavigationService.LocalBinder) {
            serviceCallback.onControllerAvailable(((NavigationService.LocalBinder) binder).getNavigationController());
            return;
        }
        throw new IllegalArgumentException("Unexpected binder " + binder.getClass().getName());
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not already
        // running.
        context.bindService(new Intent(context, NavigationService.class), this, 1);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // This must follow a bind from onStart, because Android throws IllegalArgumentException
        // when unbinding a connection that is not bound.
        context.unbindService(this);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        // Removing the observer stops the destroyed owner's lifecycle from holding on to this
        // object.
        lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
