/*
 * Declares the single method through which a component fills a RecommendedProductsFragment's
 * fields.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

public interface RecommendedProductsFragment_GeneratedInjector {
  void injectRecommendedProductsFragment(RecommendedProductsFragment recommendedProductsFragment);
}
