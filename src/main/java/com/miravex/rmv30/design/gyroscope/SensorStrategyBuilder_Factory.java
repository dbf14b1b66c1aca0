/*
 * Supplies SensorStrategyBuilder objects to Dagger, passing each one the SensorManager that the
 * stored provider returns.
 */
package com.miravex.rmv30.design.gyroscope;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SensorStrategyBuilder_Factory implements Factory<SensorStrategyBuilder> {
  private final Provider<SensorManager> sensorManagerProvider;

  private SensorStrategyBuilder_Factory(Provider<SensorManager> sensorManagerProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public SensorStrategyBuilder get() {
    // The SensorManager is requested on every get, and each result is a new builder; newInstance
    // serves callers that already hold a manager.
    return newInstance(sensorManagerProvider.get());
  }

  public static SensorStrategyBuilder_Factory create(
      Provider<SensorManager> sensorManagerProvider) {
    return new SensorStrategyBuilder_Factory(sensorManagerProvider);
  }

  public static SensorStrategyBuilder newInstance(SensorManager sensorManager) {
    return new SensorStrategyBuilder(sensorManager);
  }
}
