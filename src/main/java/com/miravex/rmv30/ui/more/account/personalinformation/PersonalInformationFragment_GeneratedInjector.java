/*
 * Declares the one method a component calls to inject a PersonalInformationFragment's fields.
 */
package com.miravex.rmv30.ui.more.account.personalinformation;

public interface PersonalInformationFragment_GeneratedInjector {
  void injectPersonalInformationFragment(PersonalInformationFragment personalInformationFragment);
}
