/*
 * Builds the navigation action to the top-up screen, carrying the prepaid account id. Each read of
 * arguments creates a fresh Bundle holding the id under "prepaidAccountId".
 */
package com.miravex.rmv30.ui.more.account

import android.os.Bundle
import com.miravex.rmv30.R
import androidx.navigation.NavDirections

abstract class TopUpDirections private constructor() {
    data class ToTopupPrepaidAccount(val prepaidAccountId: Int) : NavDirections {
        override val actionId: Int get() = R.id.to_topup_prepaid_account
        override val arguments: Bundle get() = Bundle().apply {
            putInt("prepaidAccountId", prepaidAccountId)
        }
    }

    companion object {
        fun toTopupPrepaidAccount(prepaidAccountId: Int): NavDirections = ToTopupPrepaidAccount(prepaidAccountId)
    }
}
