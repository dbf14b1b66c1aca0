/*
 * Supplies KeyModule's boolean as a Factory by delegating to KeyModule.provide, so get always
 * returns true. One shared instance is created lazily through the holder class.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import dagger.internal.Factory;

public final class SearchProductResultsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchProductResultsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holder idiom: class initialization builds INSTANCE on first use and does it thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchProductResultsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SearchProductResultsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchProductResultsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
