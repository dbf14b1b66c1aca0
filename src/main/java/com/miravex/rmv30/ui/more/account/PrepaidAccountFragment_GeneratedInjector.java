/*
 * Declares the method the component calls to inject PrepaidAccountFragment's members.
 */
package com.miravex.rmv30.ui.more.account;

public interface PrepaidAccountFragment_GeneratedInjector {
  void injectPrepaidAccountFragment(PrepaidAccountFragment prepaidAccountFragment);
}
