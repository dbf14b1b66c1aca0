/*
 * Declares the hook through which a MoreFragment receives its injected dependencies.
 */
package com.miravex.rmv30.ui.more;

public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment moreFragment);
}
