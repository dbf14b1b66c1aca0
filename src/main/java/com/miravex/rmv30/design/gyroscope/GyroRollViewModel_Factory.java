/*
 * Supplies GyroRollViewModel objects to Dagger, each built around a SensorStrategyBuilder obtained
 * from the stored provider when get is called.
 */
package com.miravex.rmv30.design.gyroscope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GyroRollViewModel_Factory implements Factory<GyroRollViewModel> {
  private final Provider<SensorStrategyBuilder> sensorStrategyBuilderProvider;

  private GyroRollViewModel_Factory(
      Provider<SensorStrategyBuilder> sensorStrategyBuilderProvider) {
    this.sensorStrategyBuilderProvider = sensorStrategyBuilderProvider;
  }

  @Override
  public GyroRollViewModel get() {
    // Nothing is cached here: every get builds a new view model and asks the provider for a
    // builder again.
    return newInstance(sensorStrategyBuilderProvider.get());
  }

  public static GyroRollViewModel_Factory create(
      Provider<SensorStrategyBuilder> sensorStrategyBuilderProvider) {
    return new GyroRollViewModel_Factory(sensorStrategyBuilderProvider);
  }

  public static GyroRollViewModel newInstance(SensorStrategyBuilder sensorStrategyBuilder) {
    return new GyroRollViewModel(sensorStrategyBuilder);
  }
}
