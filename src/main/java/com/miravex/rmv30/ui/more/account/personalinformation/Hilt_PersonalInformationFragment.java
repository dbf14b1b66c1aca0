/*
 * Gives the personal information fragment Hilt injection while letting it pass a layout id to
 * Fragment. Attaching builds a context wrapper for this fragment, then injectIfNeeded fetches the
 * component through the lazily made component manager. It casts that component to
 * PersonalInformationFragment_GeneratedInjector and injects the subclass exactly once. Context,
 * inflater and default ViewModel factory are all routed through Hilt.
 */
package com.miravex.rmv30.ui.more.account.personalinformation;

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

public abstract class Hilt_PersonalInformationFragment extends Fragment implements GeneratedComponentManager<Object>
 {
    /**
     * Read without the lock on the fast path, so it must be volatile for the double-checked
     * creation to publish safely.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public ContextWrapper componentContext;
    public boolean contextFixEnabled;
    /**
     * Guards injection so that attaching twice injects only on the first attach.
     */
    public boolean injected = false;

    /**
     * Hands the layout id to Fragment, which inflates that layout as the default view.
     */
    public Hilt_PersonalInformationFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureComponentContext() {
        // Only the first call builds the wrapper. A later host change leaves it as is, and
        // onAttach(Activity) detects that case.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((PersonalInformationFragment_GeneratedInjector) generatedComponent()).injectPersonalInformationFragment(UnsafeCasts.<PersonalInformationFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless contextFixEnabled is set. Otherwise it returns the
        // cached wrapper, building it if needed.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        // Calling super first makes super.getContext() non-null before the wrapper is created from
        // it.
        super.onAttach(context);

        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a context tied to this fragment, so views it inflates can reach the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * @return The component managing injection of dependencies.
     */
    public final FragmentComponentManager getComponentManager() {
        // Checks twice: the unlocked read skips locking once the manager exists, and the locked
        // read stops a second thread from creating another one.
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
     * Creates the component manager that holds fragment-level dependencies.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper componentContext = this.componentContext;
        // Throws IllegalStateException when a wrapper from an earlier attach belongs to a
        // different activity than the one now attaching.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
