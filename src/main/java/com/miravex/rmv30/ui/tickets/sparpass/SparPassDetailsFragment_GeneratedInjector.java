/*
 * Declares the hook through which a SparPassDetailsFragment receives its injected members.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

public interface SparPassDetailsFragment_GeneratedInjector {
  void injectSparPassDetailsFragment(SparPassDetailsFragment sparPassDetailsFragment);
}
