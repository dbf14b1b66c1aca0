/*
 * Declares the one method a component uses to inject a CiboDeactivateFragment.
 */
package com.miravex.rmv30.ui.cibo;

public interface CiboDeactivateFragment_GeneratedInjector {
  void injectCiboDeactivateFragment(CiboDeactivateFragment ciboDeactivateFragment);
}
