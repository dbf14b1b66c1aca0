/*
 * Failures of delete payment method.
 */
package com.zalririx.sdk.api.error

interface DeletePaymentMethodError
