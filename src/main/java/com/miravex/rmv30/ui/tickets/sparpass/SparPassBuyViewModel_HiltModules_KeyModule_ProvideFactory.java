/*
 * Supplies the marker flag from KeyModule as a Boolean, through one shared factory instance.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SparPassBuyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the flag, which is always true.
    return provide();
  }

  public static SparPassBuyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holder idiom: the JVM creates INSTANCE on first access to InstanceHolder, exactly once and
    // thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SparPassBuyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SparPassBuyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SparPassBuyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
