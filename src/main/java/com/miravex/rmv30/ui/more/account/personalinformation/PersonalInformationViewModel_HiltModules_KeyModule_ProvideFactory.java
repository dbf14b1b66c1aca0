/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. The factory has no state, so
 * create always returns one shared instance, which is built on first use through the
 * InstanceHolder class.
 */
package com.miravex.rmv30.ui.more.account.personalinformation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalInformationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PersonalInformationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonalInformationViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized only when create first reads INSTANCE. JVM class
  // initialization makes that single construction thread-safe.
  private static final class InstanceHolder {
    static final PersonalInformationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalInformationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
