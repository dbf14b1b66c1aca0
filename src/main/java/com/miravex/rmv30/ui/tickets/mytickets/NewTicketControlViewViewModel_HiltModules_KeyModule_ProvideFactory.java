/*
 * Wraps NewTicketControlViewViewModel_HiltModules.KeyModule.provide as a Dagger Factory of
 * Boolean. create hands out a single shared instance, and get returns the boxed constant true.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewTicketControlViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewTicketControlViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewTicketControlViewViewModel_HiltModules.KeyModule.provide();
  }

  // Lazy holder: the instance is built on the first create call and then reused, with JVM class
  // initialization guaranteeing a single construction.
  private static final class InstanceHolder {
    static final NewTicketControlViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewTicketControlViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
