/*
 * Registers VerifyCouponCodeViewModel for Hilt's view model lookup through two Dagger map
 * contributions under the view model's class key.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VerifyCouponCodeViewModel_HiltModules {
  private VerifyCouponCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class key to the view model instance itself.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VerifyCouponCodeViewModel.class)
    public abstract ViewModel binds(VerifyCouponCodeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Maps the same key to a constant true flag.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VerifyCouponCodeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
