/*
 * Supplies the Hilt injection layer for TicketHolderDialog, a bottom-sheet dialog fragment.
 * Attaching builds one context wrapper from the base fragment's context and then injects the
 * subclass's fields once through the generated component. The component manager is created lazily
 * and is shared by generatedComponent and inject. The wrapper is returned by getContext and also
 * backs a cloned layout inflater. super.onAttach has to come before the wrapper is built, since
 * the wrapper is derived from the base context.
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
 * UnsafeCasts.unsafeCast(this) must yield a TicketHolderDialog and h() a TicketHolderDialog_GeneratedInjector; otherwise
 * inject throws ClassCastException.
 */
public abstract class Hilt_TicketHolderDialog extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Remains null until getComponentManager first needs it, and is then fixed for the instance's
     * life.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Built a single time while null, and reused on any later attach.
     */
    public ContextWrapper componentContext;
    /**
     * Set when the wrapper is built. If true, getContext returns the wrapper even though the base
     * context is gone.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Marked before the injector runs, so injection happens at most once per instance.
     */
    public boolean injected = false;

    /**
     * Only valid after the base fragment is attached, because before that super.getContext() is
     * null.
     */
    private void initializeComponentContext(){
        if(componentContext == null){
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // At most one FragmentComponentManager is created: volatile publishes it safely and the locked recheck stops a
        // duplicate.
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
     * Run at most once, from getComponentManager under componentManagerLock. Subclasses may
     * override it.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects dependencies into this dialog only once.
    public void inject(){
        // Reaching generatedComponent here may be what first creates the component manager.
        if(!injected) {
            injected = true;
            ((TicketHolderDialog_GeneratedInjector) generatedComponent()).injectTicketHolderDialog((TicketHolderDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Gives null when the base fragment has no context and the fix is enabled. In every other case
     * it returns the wrapper and builds it lazily.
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
     * Wraps the superclass's default factory through DefaultViewModelFactories together with this
     * fragment.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Asking the manager for the component creates the manager on the first call.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The base attach must finish first so the wrapper has a context to wrap. Fields are injected
     * immediately afterwards, before later lifecycle callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get the FragmentComponentManager.c context instead of the inflater's own.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * A single attach may reach both overloads. Because of the wrapper's null check and the
     * injected flag, only the first does any work.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Any existing wrapper must trace back to the activity being attached. Otherwise the check
        // throws, since the wrapper is never rebuilt for a new host.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
