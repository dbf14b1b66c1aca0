/*
 * Sets or clears the error state on the terms-and-privacy view of the check-in binding.
 */
package com.miravex.rmv30.ui.cibo.checkin

internal class CiboTermsAndPrivacyError(
    private val fragment: CiboCheckInFragment
) {
    suspend operator fun invoke(isError: Boolean) {
        fragment.binding.ciboTermsAndPrivacy.isError = isError
    }
}
