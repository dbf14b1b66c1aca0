package talnolor;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.miravex.rmv30.RMVApplication;
import com.miravex.rmv30.RMVApplication_GeneratedInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of RMVApplication, in the form of a Hilt application base: it owns the singleton
 * component, built on first use, and injects the application's fields in onCreate before the
 * subclass body runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
    public boolean injected = false;

    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .setAppModule(new ApplicationContextModule(BaseApplication.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        this.hiltInternalInject();
        super.onCreate();
    }

    public void hiltInternalInject() {
        if (!this.injected) {
            // Set first, so a second onCreate path cannot inject twice.
            this.injected = true;
            ((RMVApplication_GeneratedInjector) this.generatedComponent()).injectRMVApplication(UnsafeCasts.<RMVApplication>unsafeCast(this));
        }
    }
}
