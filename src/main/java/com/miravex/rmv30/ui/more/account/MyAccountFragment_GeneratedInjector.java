/*
 * Declares the method the component calls to inject MyAccountFragment's members.
 */
package com.miravex.rmv30.ui.more.account;

public interface MyAccountFragment_GeneratedInjector {
  void injectMyAccountFragment(MyAccountFragment myAccountFragment);
}
