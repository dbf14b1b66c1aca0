/*
 * Declares one method that injects dependencies into an RMVOnSitePartnerSelectionDialog.
 */
package com.miravex.rmv30.ui.more.partners;

public interface RMVOnSitePartnerSelectionDialog_GeneratedInjector {
  void injectRMVOnSitePartnerSelectionDialog(
      RMVOnSitePartnerSelectionDialog rMVOnSitePartnerSelectionDialog);
}
