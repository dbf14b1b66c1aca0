/*
 * Declares the hook through which Hilt injects fields into a CiboCustomercareFragment.
 */
package com.miravex.rmv30.ui.cibo.customercare;

public interface CiboCustomercareFragment_GeneratedInjector {
  void injectCiboCustomercareFragment(CiboCustomercareFragment ciboCustomercareFragment);
}
