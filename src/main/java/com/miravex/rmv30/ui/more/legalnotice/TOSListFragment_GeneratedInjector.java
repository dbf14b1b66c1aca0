/*
 * Declares the one method a component calls to inject a TOSListFragment's fields.
 */
package com.miravex.rmv30.ui.more.legalnotice;

public interface TOSListFragment_GeneratedInjector {
  void injectTOSListFragment(TOSListFragment tOSListFragment);
}
