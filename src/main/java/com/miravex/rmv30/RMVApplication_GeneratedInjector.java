/*
 * Declares the method a component implements to fill an RMVApplication's injected fields.
 */
package com.miravex.rmv30;

public interface RMVApplication_GeneratedInjector {
  void injectRMVApplication(RMVApplication rMVApplication);
}
