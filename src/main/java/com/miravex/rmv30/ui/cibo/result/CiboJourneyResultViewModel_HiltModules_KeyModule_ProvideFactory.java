/*
 * Supplies KeyModule's true marker as a Dagger Factory of Boolean. The factory has no state, so
 * one shared instance is handed out through a holder class that is initialised lazily.
 */
package com.miravex.rmv30.ui.cibo.result;

import dagger.internal.Factory;

public final class CiboJourneyResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CiboJourneyResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller gets the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module, so the value stays whatever KeyModule returns.
    return CiboJourneyResultViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on first access of InstanceHolder, which the JVM initialises thread-safely.
     */
    static final CiboJourneyResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CiboJourneyResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
