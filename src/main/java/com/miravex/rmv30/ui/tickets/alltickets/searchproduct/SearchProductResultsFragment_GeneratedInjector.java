/*
 * Declares the single method through which a component fills a SearchProductResultsFragment's
 * fields.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

public interface SearchProductResultsFragment_GeneratedInjector {
  void injectSearchProductResultsFragment(
      SearchProductResultsFragment searchProductResultsFragment);
}
