/*
 * Gives each activity a lazily built Hilt component and injects its fields once. Both constructors
 * register a context-available listener that calls inject(), which asks generatedComponent() and
 * so componentManager(). That manager is created under a lock on first use. After super.onCreate
 * the activity fetches its SavedStateHandleHolder from that component, fills in its extras when
 * they are missing, and clears the holder again in onDestroy. The default view model factory is
 * routed through Hilt's activity factories, so the injected component also serves view model
 * creation.
 */
package talnolor;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.miravex.rmv30.MainActivity;
import com.miravex.rmv30.MainActivity_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base class of the app's activities, in the form of a Hilt activity base: the activity component
 * is created from the application's component on first use, and the activity's fields are injected
 * once, when its context becomes available during super.onCreate, or earlier through
 * Injector.inject.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Stays null unless the application is a GeneratedComponentManager, which is why onDestroy
     * checks it.
     */
    public SavedStateHandleHolder savedStateHandleHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public BaseActivity() {
        super();
        // Both constructors register the listener, so injection happens whichever one a subclass
        // calls.
        initHiltInternal();
    }

    public BaseActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
        initHiltInternal();
    }

    private void initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                // This runs inside super.onCreate, so injected fields are ready for any subclass
                // code that follows its super.onCreate call.
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Without a Hilt application there is no component to ask, and the holder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // A holder without extras is given the activity's default view model creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // By this point injection has already run, so the component manager exists.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null when the application is not a GeneratedComponentManager.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Subclasses can override this to supply another manager. componentManager() calls it at most
     * once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking; componentManager is volatile so other threads see it built.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Injects this activity's fields through the injector interface of its class. An activity
     * class joins here when its injector is compiled.
     */
    public void inject() {
        // The flag is set before injecting, so a second call, such as the listener after an
        // earlier direct call, does nothing.
        if (!injected) {
            injected = true;
            Object component = this.generatedComponent();
            // Each activity class is cast to its own injector interface. An activity matching
            // neither class is still marked injected but gets no field injection.
            if (this instanceof MainActivity) {
                ((MainActivity_GeneratedInjector) component).injectMainActivity((MainActivity) this);
            }
            if (this instanceof com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity) {
                ((com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity_GeneratedInjector) component)
                    .injectDBBookingActivity((com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity) this);
            }
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the AppCompat default factory in Hilt's activity factory, so view models requested
        // through this activity can be built by Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
