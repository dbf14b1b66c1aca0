/*
 * Supplies a navigation action that holds only the partner-selection action id and carries no
 * arguments.
 */
package com.miravex.rmv30.ui.more.partners

import com.miravex.rmv30.R
import androidx.navigation.ActionOnlyNavDirections as ActionOnly
import androidx.navigation.NavDirections as NavigationAction

abstract class PartnersDirections {
    companion object {
        fun toPartnerSelection(): NavigationAction =
            ActionOnly(R.id.to_partner_selection)
    }
}
