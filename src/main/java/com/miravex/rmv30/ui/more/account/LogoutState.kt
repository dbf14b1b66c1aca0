/*
 * Result of a logout attempt: refused during an active Cibo ride, or succeeded.
 */
package com.miravex.rmv30.ui.more.account

sealed interface LogoutState {
    object NotPossibleDueToCiboRideActive : LogoutState
    object LogoutSuccessfully : LogoutState
}
