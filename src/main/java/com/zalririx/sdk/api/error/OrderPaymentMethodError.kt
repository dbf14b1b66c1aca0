/*
 * Failures of order payment method.
 */
package com.zalririx.sdk.api.error

interface OrderPaymentMethodError
