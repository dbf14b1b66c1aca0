/*
 * Supplies KeyModule's Boolean map value. get and the static provide both forward to
 * KeyModule.provide, which always returns true.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps;

import dagger.internal.Factory;

public final class NetworkPlanMapsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NetworkPlanMapsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NetworkPlanMapsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on the first create call. create therefore always returns
   * one shared instance, with no explicit locking.
   */
  private static final class InstanceHolder {
    static final NetworkPlanMapsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NetworkPlanMapsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
