/*
 * Builds an IMotics from an Android Context and an IMoticsConfig by passing both to the
 * MoticsModule singleton. Both values come from providers on every get() call, and nothing is
 * cached, so each call returns whatever the module method returns.
 */
package com.miravex.rmv30.ticketing.motics.di;

import android.content.Context;

import com.miravex.rmv30.ticketing.motics.IMotics;
import com.miravex.rmv30.ticketing.motics.config.IMoticsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MoticsModule_ProvideIMoticsFactory implements Factory<IMotics> {
  private final Provider<Context> contextProvider;

  private final Provider<IMoticsConfig> moticsConfigProvider;

  private MoticsModule_ProvideIMoticsFactory(Provider<Context> contextProvider,
      Provider<IMoticsConfig> moticsConfigProvider) {
    this.contextProvider = contextProvider;
    this.moticsConfigProvider = moticsConfigProvider;
  }

  @Override
  public IMotics get() {
    // The Context is resolved before the config, so a provider that throws here stops the build
    // before the module is reached.
    return provideIMotics(contextProvider.get(), moticsConfigProvider.get());
  }

  public static MoticsModule_ProvideIMoticsFactory create(Provider<Context> contextProvider,
      Provider<IMoticsConfig> moticsConfigProvider) {
    return new MoticsModule_ProvideIMoticsFactory(contextProvider, moticsConfigProvider);
  }

  public static IMotics provideIMotics(Context context, IMoticsConfig moticsConfig) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never hands out a null IMotics.
    return Preconditions.checkNotNullFromProvides(MoticsModule.INSTANCE.provideIMotics(context, moticsConfig));
  }
}
