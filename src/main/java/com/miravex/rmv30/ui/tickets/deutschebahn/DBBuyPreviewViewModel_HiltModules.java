/*
 * Registers DBBuyPreviewViewModel in Hilt's view model maps. BindsModule adds it to a map of
 * ViewModel, and KeyModule adds a boolean entry under the same lazy class key.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DBBuyPreviewViewModel_HiltModules {
  private DBBuyPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel map value, keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DBBuyPreviewViewModel.class)
    public abstract ViewModel binds(DBBuyPreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so only the presence of the key carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DBBuyPreviewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
