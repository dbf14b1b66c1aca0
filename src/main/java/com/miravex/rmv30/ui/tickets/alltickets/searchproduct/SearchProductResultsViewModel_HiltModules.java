/*
 * Holds two Dagger modules keyed by SearchProductResultsViewModel's class. BindsModule adds the
 * view model to a map of ViewModel bindings, and KeyModule puts true under the same key in a map
 * of booleans, which marks the class as present.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchProductResultsViewModel_HiltModules {
  private SearchProductResultsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchProductResultsViewModel.class)
    public abstract ViewModel binds(SearchProductResultsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchProductResultsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
