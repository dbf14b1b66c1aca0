/*
 * Declares the method a component implements to fill an RMVMessagingService's fields.
 */
package com.miravex.rmv30;

public interface RMVMessagingService_GeneratedInjector {
  void injectRMVMessagingService(RMVMessagingService rMVMessagingService);
}
