/*
 * Connects CiboOnboardingActivateFragment to Hilt: its context, layout inflater and default
 * ViewModel factory all go through one FragmentComponentManager, and its @Inject fields are filled
 * on attach. Each onAttach overload calls ensureComponentContext and then injectIfNeeded, which
 * gets the component through the lazily created manager and casts it to the fragment's injector.
 * The wrapper, contextFixEnabled and injected are set only once per instance. So injection never
 * repeats, and a reattach to a different activity is refused.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for CiboOnboardingActivateFragment that gives it a component-backed context and injects its fields once, on the
 * first onAttach.
 */
public abstract class Hilt_CiboOnboardingActivateFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so that getComponentManager's read outside the lock is safe once another thread
     * has stored a manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public ContextWrapper componentContext;
    public boolean contextFixEnabled;
    public boolean injected = false;

    public Hilt_CiboOnboardingActivateFragment() {
        super();
    }

    public Hilt_CiboOnboardingActivateFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Set only on the first call. Later host contexts reuse this wrapper, which is why
            // onAttach(Activity) compares activities.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectIfNeeded() {
        if (!injected) {
            // Set before the injector call. A second call from the other onAttach overload sees it
            // and does nothing.
            injected = true;
            ((CiboOnboardingActivateFragment_GeneratedInjector) generatedComponent()).injectCiboOnboardingActivateFragment(UnsafeCasts.<CiboOnboardingActivateFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when the fragment has no host context and contextFixEnabled is false.
        // Otherwise it returns the wrapper, building it if needed.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Places Hilt's factory in front of the framework default, so view models obtained by the
        // subclass can receive dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        // The framework's onAttach(Context) calls onAttach(Activity) when the host is an activity,
        // so the injection there usually runs first and the calls below are no-ops.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater this fragment uses is cloned onto a wrapper bound to it, so inflated views
        // see its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock, so callers that raced past the first check create only
                // one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Fails if a wrapper already exists for another activity, because the cached context and
        // the injected fields belong to the first one.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
