/*
 * Declares the hook through which a SparPassBuyFragment receives its injected members.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

public interface SparPassBuyFragment_GeneratedInjector {
  void injectSparPassBuyFragment(SparPassBuyFragment sparPassBuyFragment);
}
