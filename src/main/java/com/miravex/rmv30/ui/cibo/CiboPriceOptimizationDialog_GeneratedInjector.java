/*
 * Declares the one method a component uses to inject a CiboPriceOptimizationDialog.
 */
package com.miravex.rmv30.ui.cibo;

public interface CiboPriceOptimizationDialog_GeneratedInjector {
  void injectCiboPriceOptimizationDialog(CiboPriceOptimizationDialog ciboPriceOptimizationDialog);
}
