/*
 * Shows or removes the terms-and-privacy accepted view. GONE frees its layout space. If the
 * binding has no such view, nothing happens.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.view.View

internal class CiboTermsAndPrivacyAcceptedVisibility(
    private val fragment: CiboCheckInFragment
) {
    suspend operator fun invoke(visible: Boolean) {
        if (visible) {
            fragment.binding.ciboTermsAndPrivacyAccepted?.visibility = View.VISIBLE
        } else {
            fragment.binding.ciboTermsAndPrivacyAccepted?.visibility = View.GONE
        }
    }
}
