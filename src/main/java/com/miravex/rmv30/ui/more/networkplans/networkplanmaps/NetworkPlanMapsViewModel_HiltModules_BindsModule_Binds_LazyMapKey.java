/*
 * Holds NetworkPlanMapsViewModel's fully qualified name as the lazy class key string for the
 * BindsModule map entry.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps;

public final class NetworkPlanMapsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel";

  static NetworkPlanMapsViewModel keepFieldType;
}
