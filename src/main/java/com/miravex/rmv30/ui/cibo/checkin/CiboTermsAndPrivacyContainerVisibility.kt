/*
 * Shows or removes the terms-and-privacy container. GONE, rather than INVISIBLE, frees its layout
 * space. If the binding has no container view, nothing happens.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.view.View

internal class CiboTermsAndPrivacyContainerVisibility(
    private val fragment: CiboCheckInFragment
) {
    suspend operator fun invoke(visible: Boolean) {
        if (visible) {
            fragment.binding.ciboTermsAndPrivacyContainer?.visibility = View.VISIBLE
        } else {
            fragment.binding.ciboTermsAndPrivacyContainer?.visibility = View.GONE
        }
    }
}
