/*
 * Produces the ContactFormAPI by passing a Moshi instance and an
 * AuthPackageAuthorizationInterceptor to ContactFormModule.provideContactFormApi. The factory
 * holds a module instance and two providers; each get() asks both providers for values and calls
 * the static helper, which throws on a null result.
 */
package com.miravex.rmv.contactform.di;

import com.miravex.rmv.contactform.api.ContactFormAPI;
import com.miravex.rmv30.auth.AuthPackageAuthorizationInterceptor;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContactFormModule_ProvideContactFormApiFactory implements Factory<ContactFormAPI> {
  /**
   * This is an instance, not a singleton object, so the API is built by the exact module passed to
   * create().
   */
  private final ContactFormModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<AuthPackageAuthorizationInterceptor> accessTokenInterceptorProvider;

  private ContactFormModule_ProvideContactFormApiFactory(ContactFormModule module,
      Provider<Moshi> moshiProvider,
      Provider<AuthPackageAuthorizationInterceptor> accessTokenInterceptorProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
  }

  @Override
  public ContactFormAPI get() {
    // Moshi is fetched before the interceptor, and both are requested on every get(), so any
    // caching must come from the providers' scopes.
    return provideContactFormApi(module, moshiProvider.get(), accessTokenInterceptorProvider.get());
  }

  public static ContactFormModule_ProvideContactFormApiFactory create(ContactFormModule module,
      Provider<Moshi> moshiProvider,
      Provider<AuthPackageAuthorizationInterceptor> accessTokenInterceptorProvider) {
    return new ContactFormModule_ProvideContactFormApiFactory(module, moshiProvider, accessTokenInterceptorProvider);
  }

  public static ContactFormAPI provideContactFormApi(ContactFormModule instance, Moshi moshi,
      AuthPackageAuthorizationInterceptor accessTokenInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideContactFormApi(moshi, accessTokenInterceptor));
  }
}
