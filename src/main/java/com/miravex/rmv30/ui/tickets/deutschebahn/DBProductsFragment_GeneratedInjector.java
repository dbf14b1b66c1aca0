/*
 * Declares the one entry point through which a DBProductsFragment instance receives its injected
 * fields.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

public interface DBProductsFragment_GeneratedInjector {
  void injectDBProductsFragment(DBProductsFragment dBProductsFragment);
}
