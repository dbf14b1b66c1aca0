/*
 * Registers CiboJourneyResultViewModel with Hilt through two Dagger modules keyed by its class.
 * BindsModule puts the concrete ViewModel into a map of ViewModels, and KeyModule puts a true flag
 * under the same key into a second map.
 */
package com.miravex.rmv30.ui.cibo.result;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CiboJourneyResultViewModel_HiltModules {
  private CiboJourneyResultViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete type to ViewModel, so the map entry is built by
     * CiboJourneyResultViewModel's own injection.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CiboJourneyResultViewModel.class)
    public abstract ViewModel binds(CiboJourneyResultViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CiboJourneyResultViewModel.class)
    public static boolean provide() {
      // The value is only a marker; what counts is that the key is present.
      return true;
    }
  }
}
