/*
 * Applies a resolved colour int, not a resource id, to the terms-and-privacy text view.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.annotation.ColorInt

internal class CiboTermsAndPrivacyTextColor(
    private val fragment: CiboCheckInFragment
) {
    suspend operator fun invoke(@ColorInt color: Int) {
        fragment.binding.ciboTermsAndPrivacyText.setTextColor(color)
    }
}
