/*
 * Stores the KeyModule binding's lazy map key as the view model's class name; keepFieldType
 * references its type.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

public final class SearchProductResultsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchProductResultsViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel";
}
