/*
 * Supplies the IMoticsConfig object by asking the MoticsConfigModule singleton for it.
 * Preconditions throws if that call returns null. A single stateless factory instance is handed to
 * every caller of create().
 */
package com.miravex.rmv30.ticketing.motics.config.di;

import com.miravex.rmv30.ticketing.motics.config.IMoticsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoticsConfigModule_ProvideMoticsConfigFactory implements Factory<IMoticsConfig> {
  @Override
  public IMoticsConfig get() {
    return provideMoticsConfig();
  }

  public static MoticsConfigModule_ProvideMoticsConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IMoticsConfig provideMoticsConfig() {
    return Preconditions.checkNotNullFromProvides(MoticsConfigModule.INSTANCE.provideMoticsConfig());
  }

  /**
   * The holder class creates the single factory the first time create() reads INSTANCE, and Java
   * runs class initialization only once.
   */
  private static final class InstanceHolder {
    static final MoticsConfigModule_ProvideMoticsConfigFactory INSTANCE = new MoticsConfigModule_ProvideMoticsConfigFactory();
  }
}
