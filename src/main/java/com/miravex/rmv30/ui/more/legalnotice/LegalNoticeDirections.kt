/*
 * Supplies the navigation action that opens the terms-of-service list from the legal notice
 * screen.
 */
package com.miravex.rmv30.ui.more.legalnotice

import com.miravex.rmv30.R
import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import androidx.navigation.NavDirections as Directions

abstract class LegalNoticeDirections {
    companion object {
        fun toTosList(): Directions = ActionDirections(
            actionId = R.id.to_tos_list,
        )
    }
}
