/*
 * A PostFinance payment method.
 */
package com.zalririx.sdk.api.domains.user.payment

interface PostFinancePaymentMethod : PaymentMethod
