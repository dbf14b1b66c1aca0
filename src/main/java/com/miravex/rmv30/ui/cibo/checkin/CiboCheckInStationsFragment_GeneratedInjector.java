/*
 * Declares the hook through which Hilt injects fields into a CiboCheckInStationsFragment.
 */
package com.miravex.rmv30.ui.cibo.checkin;

public interface CiboCheckInStationsFragment_GeneratedInjector {
  void injectCiboCheckInStationsFragment(CiboCheckInStationsFragment ciboCheckInStationsFragment);
}
