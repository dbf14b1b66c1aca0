/*
 * Stand-in for the Matomo Android SDK (org.matomo.sdk:tracker), which no registry here serves: only the members the
 * app calls. Matomo is the process-wide holder of the dispatcher factory that each new Tracker builds its Dispatcher
 * from.
 */
package org.matomo.sdk;

import android.content.Context;

import org.matomo.sdk.dispatcher.DispatcherFactory;

public class Matomo {
    private static Matomo instance;
    private final Context context;
    private DispatcherFactory dispatcherFactory;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public DispatcherFactory getDispatcherFactory() {
        return dispatcherFactory;
    }

    public void setDispatcherFactory(DispatcherFactory dispatcherFactory) {
        this.dispatcherFactory = dispatcherFactory;
    }
}
