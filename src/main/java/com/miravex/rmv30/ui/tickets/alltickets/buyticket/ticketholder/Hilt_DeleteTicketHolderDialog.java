/*
 * Gives DeleteTicketHolderDialog, a bottom-sheet dialog fragment, its Hilt injection setup. When
 * the fragment attaches, a context wrapper is built once from the base fragment's context, and the
 * subclass's fields are then injected a single time through the generated component. A lazily
 * created component manager backs both generatedComponent and inject. getContext hands out the
 * shared wrapper, and the layout inflater is cloned so it uses a wrapped context. The order inside
 * onAttach matters: attach the base fragment, build the wrapper, then inject.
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
 * UnsafeCasts.unsafeCast(this) must yield a DeleteTicketHolderDialog and h() a DeleteTicketHolderDialog_GeneratedInjector, or
 * inject throws ClassCastException.
 */
public abstract class Hilt_DeleteTicketHolderDialog extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first getComponentManager call creates it, and is not reassigned
     * afterwards.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Created only when null, so it survives detach and reattach unchanged.
     */
    public ContextWrapper componentContext;
    /**
     * Taken from the base context when the wrapper is built. A true value makes getContext return
     * the wrapper even while detached.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Flipped to true before injecting, so later attaches skip injection.
     */
    public boolean injected = false;

    /**
     * Relies on super.getContext() being non-null, which holds only once the base fragment has
     * been attached.
     */
    private void initializeComponentContext(){
        if(componentContext == null){
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile read skips the lock once built; the second check inside the lock stops two
        // threads each creating a FragmentComponentManager.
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
     * Called only from getComponentManager while holding componentManagerLock, at most once per
     * instance, and can be overridden.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects dependencies into this dialog only once.
    public void inject(){
        // The generatedComponent call can be the one that first builds the component manager.
        if(!injected) {
            injected = true;
            ((DeleteTicketHolderDialog_GeneratedInjector) generatedComponent()).injectDeleteTicketHolderDialog((DeleteTicketHolderDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * With no base context and the fix enabled, this returns null rather than a stale wrapper.
     * Otherwise the wrapper is built if missing and returned.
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
     * The default factory from the superclass is handed, with this fragment, to
     * DefaultViewModelFactories, and its result is returned.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Every call goes through getComponentManager, which builds the manager on the first call.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Attaching the base fragment first gives super.getContext() a value before the wrapper reads
     * it, and injection then runs before later callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * The returned inflater is a clone whose context is wrapped for this fragment, and the base
     * inflater is left as it was.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Both overloads can run for the same attach, and the guards in initializeComponentContext and
     * inject make the repeat harmless.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // If a wrapper already exists, its activity must be the one passed in. A different
        // activity fails the check, since the wrapper would still wrap the old one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
