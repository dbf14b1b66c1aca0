/*
 * Supplies the navigation action that opens partner selection, an argument-free action built from
 * its destination id.
 */
package com.miravex.rmv30.ui.more.partners

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.R

abstract class PartnerNavigation {
  companion object PartnerNavigationCompanion {
    fun toPartnerSelectionAction(): NavDirections =
      ActionOnlyNavDirections(R.id.to_partner_selection)
  }
}
