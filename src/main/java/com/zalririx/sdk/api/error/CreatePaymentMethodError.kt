/*
 * Failures of create payment method.
 */
package com.zalririx.sdk.api.error

interface CreatePaymentMethodError
