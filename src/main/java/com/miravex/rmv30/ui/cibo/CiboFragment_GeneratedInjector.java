/*
 * Declares the one method a component uses to inject a CiboFragment.
 */
package com.miravex.rmv30.ui.cibo;

public interface CiboFragment_GeneratedInjector {
  void injectCiboFragment(CiboFragment ciboFragment);
}
