/*
 * Registers NetworkPlanMapsViewModel under its class as a lazy map key in two Dagger maps.
 * BindsModule maps the key to the view model itself, typed as ViewModel. KeyModule maps the same
 * key to the Boolean true.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NetworkPlanMapsViewModel_HiltModules {
  private NetworkPlanMapsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed: Dagger fills this entry from the view model's existing binding, which
     * NetworkPlanMapsViewModel_Factory supplies.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NetworkPlanMapsViewModel.class)
    public abstract ViewModel binds(NetworkPlanMapsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NetworkPlanMapsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
