/*
 * Enters RMVOnSitePartnerSelectionViewModel, keyed lazily by its class, into two Dagger maps.
 * BindsModule contributes the view model as a ViewModel value. KeyModule contributes the constant
 * true under the same class key.
 */
package com.miravex.rmv30.ui.more.partners;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RMVOnSitePartnerSelectionViewModel_HiltModules {
  private RMVOnSitePartnerSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract on purpose: Dagger resolves this entry from the view model binding built by
     * RMVOnSitePartnerSelectionViewModel_Factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RMVOnSitePartnerSelectionViewModel.class)
    public abstract ViewModel binds(RMVOnSitePartnerSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RMVOnSitePartnerSelectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
