/*
 * Stores the class name used as the lazy map key; keepFieldType references the view model type.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

public final class SearchProductResultsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SearchProductResultsViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel";
}
