/*
 * Declares the one entry point through which a DBDataHandoffConsentDialogFragment instance
 * receives its injected field.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

public interface DBDataHandoffConsentDialogFragment_GeneratedInjector {
  void injectDBDataHandoffConsentDialogFragment(DBDataHandoffConsentDialogFragment dBDataHandoffConsentDialogFragment);
}
