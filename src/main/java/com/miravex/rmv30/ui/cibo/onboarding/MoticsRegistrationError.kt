/*
 * Sealed set of three registration error display states: hidden, expected, or unexpected.
 */
package com.miravex.rmv30.ui.cibo.onboarding

sealed class MoticsRegistrationError {
    data object Hide : MoticsRegistrationError()
    data object ShowExpected : MoticsRegistrationError()
    data object ShowUnexpected : MoticsRegistrationError()
}
