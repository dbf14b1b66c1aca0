package com.miravex.rmv30.ui.more.account

import com.miravex.rmv30.R
import talnolor.k34
import talnolor.u2

/**
 * The constructor is private, so the actions are only reachable through the companion factories.
 */
abstract class AccountDirections private constructor() {
    companion object {
        fun toLoyaltyProgram(): k34 = u2(R.id.to_loyalty_program)
        fun toPersonalInfo(): k34 = u2(R.id.to_personal_info)
        fun toPrepaidAccount(): k34 = u2(R.id.to_prepaid_account)
    }
}
