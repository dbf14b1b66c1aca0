/*
 * Declares the hook through which an InformationFragment receives its injected dependencies.
 */
package com.miravex.rmv30.ui.information;

public interface InformationFragment_GeneratedInjector {
  void injectInformationFragment(InformationFragment informationFragment);
}
