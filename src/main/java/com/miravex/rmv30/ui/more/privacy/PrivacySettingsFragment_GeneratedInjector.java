/*
 * Declares one method that injects dependencies into a PrivacySettingsFragment.
 */
package com.miravex.rmv30.ui.more.privacy;

public interface PrivacySettingsFragment_GeneratedInjector {
  void injectPrivacySettingsFragment(PrivacySettingsFragment privacySettingsFragment);
}
