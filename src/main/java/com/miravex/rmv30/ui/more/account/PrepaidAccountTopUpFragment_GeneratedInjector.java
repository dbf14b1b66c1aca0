/*
 * Declares the method the component calls to inject PrepaidAccountTopUpFragment's members.
 */
package com.miravex.rmv30.ui.more.account;

public interface PrepaidAccountTopUpFragment_GeneratedInjector {
  void injectPrepaidAccountTopUpFragment(
      PrepaidAccountTopUpFragment prepaidAccountTopUpFragment);
}
