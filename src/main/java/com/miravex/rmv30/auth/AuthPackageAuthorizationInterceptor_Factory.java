/*
 * Builds AuthPackageAuthorizationInterceptor objects on request, passing each one the
 * AccessTokenService taken from the stored provider.
 */
package com.miravex.rmv30.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthPackageAuthorizationInterceptor_Factory implements Factory<AuthPackageAuthorizationInterceptor> {
  private final Provider<AccessTokenService> serviceProvider;

  private AuthPackageAuthorizationInterceptor_Factory(
      Provider<AccessTokenService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AuthPackageAuthorizationInterceptor get() {
    // The service is drawn when get runs, not when create runs, so it is resolved only once an
    // interceptor is actually needed; newInstance skips the provider entirely.
    return newInstance(serviceProvider.get());
  }

  public static AuthPackageAuthorizationInterceptor_Factory create(
      Provider<AccessTokenService> serviceProvider) {
    return new AuthPackageAuthorizationInterceptor_Factory(serviceProvider);
  }

  public static AuthPackageAuthorizationInterceptor newInstance(AccessTokenService service) {
    return new AuthPackageAuthorizationInterceptor(service);
  }
}
