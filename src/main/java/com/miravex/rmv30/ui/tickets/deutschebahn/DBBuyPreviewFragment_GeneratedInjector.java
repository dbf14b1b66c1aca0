/*
 * Declares the one entry point through which a DBBuyPreviewFragment instance receives its injected
 * fields.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

public interface DBBuyPreviewFragment_GeneratedInjector {
  void injectDBBuyPreviewFragment(DBBuyPreviewFragment dBBuyPreviewFragment);
}
