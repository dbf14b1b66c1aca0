/*
 * Supplies the constant true that KeyModule contributes for ContactFormReportIssueViewModel.
 * create() returns one shared instance, and get() boxes the result of the static provide().
 */
package com.miravex.rmv.contactform;

import dagger.internal.Factory;

public final class ContactFormReportIssueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactFormReportIssueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactFormReportIssueViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is built on the first create() call, and class initialization keeps that
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final ContactFormReportIssueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactFormReportIssueViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
