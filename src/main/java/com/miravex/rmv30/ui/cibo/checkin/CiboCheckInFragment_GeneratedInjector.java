/*
 * Declares the hook through which Hilt injects fields into a CiboCheckInFragment.
 */
package com.miravex.rmv30.ui.cibo.checkin;

public interface CiboCheckInFragment_GeneratedInjector {
  void injectCiboCheckInFragment(CiboCheckInFragment ciboCheckInFragment);
}
