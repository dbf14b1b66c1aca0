/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create always returns one shared
 * instance, and get boxes the constant true on every call.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MyTicketsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyTicketsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyTicketsViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the instance until create first touches it. JVM class
  // initialization then makes it happen exactly once.
  private static final class InstanceHolder {
    static final MyTicketsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyTicketsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
