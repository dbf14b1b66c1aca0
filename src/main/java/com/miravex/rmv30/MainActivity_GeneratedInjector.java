/*
 * Declares the single method a component implements to fill a MainActivity's injected fields.
 */
package com.miravex.rmv30;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
