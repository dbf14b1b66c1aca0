/*
 * Declares the hook through which a MainFragment instance receives its injected fields.
 */
package com.miravex.rmv30.ui;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
