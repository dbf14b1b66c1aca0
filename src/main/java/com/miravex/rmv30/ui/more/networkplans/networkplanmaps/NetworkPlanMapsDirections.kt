/*
 * Builds the navigation action to the map detail screen: create wraps a map name and file path in
 * a private NavDirections whose bundle holds both strings under keys matching the parameter names.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravex.rmv30.R

abstract class NetworkPlanMapsDirections private constructor() {
  private data class ToMapDetail(
    public val networkMapName: String,
    public val networkMapFilePath: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_map_detail

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("networkMapName", this.networkMapName)
        result.putString("networkMapFilePath", this.networkMapFilePath)
        return result
      }
  }

  public companion object {
    public fun create(networkMapName: String, networkMapFilePath: String): NavDirections =
        ToMapDetail(networkMapName, networkMapFilePath)
  }
}
