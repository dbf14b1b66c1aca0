/*
 * Declares the one method a component calls to inject a NetworkPlansFragment's fields.
 */
package com.miravex.rmv30.ui.more.networkplans;

public interface NetworkPlansFragment_GeneratedInjector {
  void injectNetworkPlansFragment(NetworkPlansFragment networkPlansFragment);
}
