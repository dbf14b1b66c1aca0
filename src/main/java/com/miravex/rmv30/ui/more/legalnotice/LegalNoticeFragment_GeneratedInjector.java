/*
 * Declares the one method a component calls to inject a LegalNoticeFragment's fields.
 */
package com.miravex.rmv30.ui.more.legalnotice;

public interface LegalNoticeFragment_GeneratedInjector {
  void injectLegalNoticeFragment(LegalNoticeFragment legalNoticeFragment);
}
