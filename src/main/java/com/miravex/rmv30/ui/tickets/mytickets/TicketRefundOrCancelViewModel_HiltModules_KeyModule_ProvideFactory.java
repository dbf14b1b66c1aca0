/*
 * Exposes TicketRefundOrCancelViewModel_HiltModules.KeyModule.provide as a Dagger Factory of
 * Boolean. create returns one shared, stateless instance, and get always yields true.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TicketRefundOrCancelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // The same object is returned on every call, which is possible because the factory holds no
  // fields.
  public static TicketRefundOrCancelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TicketRefundOrCancelViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TicketRefundOrCancelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TicketRefundOrCancelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
