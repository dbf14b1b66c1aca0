/*
 * Declares one method that injects dependencies into a given RMVOnSiteFragment.
 */
package com.miravex.rmv30.ui.more.partners;

public interface RMVOnSiteFragment_GeneratedInjector {
  void injectRMVOnSiteFragment(RMVOnSiteFragment rMVOnSiteFragment);
}
