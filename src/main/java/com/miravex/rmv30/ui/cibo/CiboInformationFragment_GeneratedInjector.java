/*
 * Declares the one method a component uses to inject a CiboInformationFragment.
 */
package com.miravex.rmv30.ui.cibo;

public interface CiboInformationFragment_GeneratedInjector {
  void injectCiboInformationFragment(CiboInformationFragment ciboInformationFragment);
}
