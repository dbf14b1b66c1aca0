/*
 * Declares one method that injects dependencies into a given NetworkPlanMapDetailFragment
 * instance.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps;

public interface NetworkPlanMapDetailFragment_GeneratedInjector {
  void injectNetworkPlanMapDetailFragment(NetworkPlanMapDetailFragment networkPlanMapDetailFragment);
}
