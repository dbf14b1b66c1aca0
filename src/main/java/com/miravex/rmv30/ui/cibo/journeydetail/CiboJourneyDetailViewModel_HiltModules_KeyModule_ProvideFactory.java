/*
 * Supplies the journey detail KeyModule's boolean map value through Dagger's Factory interface,
 * with one shared instance.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

import dagger.internal.Factory;

public final class CiboJourneyDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes whatever KeyModule.provide returns, and asks it again on every call.
    return provide();
  }

  public static CiboJourneyDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the JVM builds the single instance once,
    // even when threads race.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CiboJourneyDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CiboJourneyDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CiboJourneyDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
