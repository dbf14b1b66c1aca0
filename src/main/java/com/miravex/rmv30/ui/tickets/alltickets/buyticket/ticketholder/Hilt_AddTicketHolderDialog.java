/*
 * Provides the Hilt injection plumbing beneath AddTicketHolderDialog, a bottom-sheet dialog
 * fragment. On attach it wraps the host context once and then fills the subclass's fields through
 * the generated component. The component manager is built lazily, and both generatedComponent and
 * inject use it. The wrapped context is what getContext returns, and it is also used to clone the
 * layout inflater. The base fragment must already be attached before the wrapper is built, because
 * the wrapper is derived from super.getContext().
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * UnsafeCasts.unsafeCast(this) must yield an AddTicketHolderDialog and h() must return an
 * AddTicketHolderDialog_GeneratedInjector, or inject throws ClassCastException.
 */
public abstract class Hilt_AddTicketHolderDialog extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Null until getComponentManager first runs, and never replaced after that.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Built only while null, so after a detach and reattach the first wrapper is kept rather than
     * rebuilt.
     */
    public ContextWrapper componentContext;
    /**
     * Read at the same moment the wrapper is built. When true, getContext keeps returning the
     * wrapper even after the base fragment has lost its context.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injector call, so a repeated attach or a reentrant call never injects twice.
     */
    public boolean injected = false;

    /**
     * Passes the layout id to the base dialog fragment, which inflates it as the content view.
     */
    public Hilt_AddTicketHolderDialog(int contentLayoutId){
        super(contentLayoutId);
    }

    /**
     * Must run after super.onAttach, because both the wrapper and the flag come from
     * super.getContext(), which is still null before the fragment is attached.
     */
    private void initializeComponentContext(){
        if(componentContext == null){
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking on the volatile field means at most one FragmentComponentManager is built, even when
        // first reached from several threads.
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
     * Overridable hook that getComponentManager calls under componentManagerLock, so it runs at
     * most once per instance.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects dependencies into this dialog only once.
    public void inject(){
        // generatedComponent may create the component manager here if nothing has asked for it
        // yet.
        if(!injected) {
            injected = true;
            ((AddTicketHolderDialog_GeneratedInjector) generatedComponent()).injectAddTicketHolderDialog((AddTicketHolderDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns null while the base fragment has no context, unless the fix flag is disabled.
     * Otherwise it returns the shared wrapper and builds it on demand.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    /**
     * Passes this fragment and the superclass's default factory to DefaultViewModelFactories and
     * returns the factory it builds.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Goes through getComponentManager, so the first call also creates the manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The superclass call comes first so super.getContext() is set before the wrapper is built,
     * and injection follows so fields are ready before later lifecycle callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Clones the base inflater instead of changing it, so views inflated for this fragment get a
     * context wrapped for it.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Both onAttach overloads may run during one attach. The null check in
     * initializeComponentContext and the injected flag turn the second pass into a no-op.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // An existing wrapper must wrap this same activity. Attaching to a different activity
        // fails the check, because componentContext is never rebuilt.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
