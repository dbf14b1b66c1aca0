/*
 * A Bancontact payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface BancontactPaymentMethod : ExpiringPaymentMethod
