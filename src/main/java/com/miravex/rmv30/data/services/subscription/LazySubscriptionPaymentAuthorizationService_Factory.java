/*
 * Builds LazySubscriptionPaymentAuthorizationService objects for Dagger, giving each one a Lazy
 * wrapper around the AccountPaymentService provider instead of a ready instance. The create method
 * stores the provider once, and each get call then builds a new service around a new wrapper.
 */
package com.miravex.rmv30.data.services.subscription;

import com.miravex.rmv30.data.services.payment.AccountPaymentService;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LazySubscriptionPaymentAuthorizationService_Factory implements Factory<LazySubscriptionPaymentAuthorizationService> {
  private final Provider<AccountPaymentService> accountPaymentServiceProvider;

  private LazySubscriptionPaymentAuthorizationService_Factory(
      Provider<AccountPaymentService> accountPaymentServiceProvider) {
    this.accountPaymentServiceProvider = accountPaymentServiceProvider;
  }

  @Override
  public LazySubscriptionPaymentAuthorizationService get() {
    // DoubleCheck.lazy does not call the provider until the service first asks for the value, then
    // caches it; since each get makes its own wrapper, that cache belongs to one service object.
    return newInstance(DoubleCheck.lazy(accountPaymentServiceProvider));
  }

  public static LazySubscriptionPaymentAuthorizationService_Factory create(
      Provider<AccountPaymentService> accountPaymentServiceProvider) {
    return new LazySubscriptionPaymentAuthorizationService_Factory(accountPaymentServiceProvider);
  }

  public static LazySubscriptionPaymentAuthorizationService newInstance(
      Lazy<AccountPaymentService> accountPaymentService) {
    return new LazySubscriptionPaymentAuthorizationService(accountPaymentService);
  }
}
