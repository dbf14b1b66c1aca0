/*
 * Declares the single method through which a component fills a SearchProductFragment's fields.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

public interface SearchProductFragment_GeneratedInjector {
  void injectSearchProductFragment(SearchProductFragment searchProductFragment);
}
