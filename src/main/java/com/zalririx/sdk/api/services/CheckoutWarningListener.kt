/*
 * Told when the tracker warns that the journey looks finished and the user should check out.
 */
package com.zalririx.sdk.api.services

interface CheckoutWarningListener {
    fun onCheckoutWarning()
}
