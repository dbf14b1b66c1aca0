/*
 * Factory methods for three navigation actions from the account screen, each returning
 * argument-free NavDirections for its action id. The class itself cannot be instantiated.
 */
package com.miravex.rmv30.ui.more.account

import com.miravex.rmv30.R
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections

abstract class AccountDirections private constructor() {
    companion object {
        fun toLoyaltyProgram(): NavDirections = ActionOnlyNavDirections(R.id.to_loyalty_program)
        fun toPersonalInfo(): NavDirections = ActionOnlyNavDirections(R.id.to_personal_info)
        fun toPrepaidAccount(): NavDirections = ActionOnlyNavDirections(R.id.to_prepaid_account)
    }
}
