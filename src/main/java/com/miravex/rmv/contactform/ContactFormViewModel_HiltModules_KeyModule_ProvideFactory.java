/*
 * Supplies the constant true that KeyModule registers for ContactFormViewModel. create() always
 * returns one shared factory, and get() boxes the static provide() result.
 */
package com.miravex.rmv.contactform;

import dagger.internal.Factory;

public final class ContactFormViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactFormViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactFormViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Built on the first create() call, and class initialization keeps that thread-safe.
   */
  private static final class InstanceHolder {
    static final ContactFormViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactFormViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
