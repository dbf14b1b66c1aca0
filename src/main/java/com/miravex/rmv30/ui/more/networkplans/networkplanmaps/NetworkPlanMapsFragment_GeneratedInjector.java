/*
 * Declares one method that injects dependencies into a NetworkPlanMapsFragment.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps;

public interface NetworkPlanMapsFragment_GeneratedInjector {
  void injectNetworkPlanMapsFragment(NetworkPlanMapsFragment networkPlanMapsFragment);
}
