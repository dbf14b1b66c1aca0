/*
 * Failures every request can end with; each of them is a failure of every kind of request.
 */
package com.zalririx.sdk.api.error

interface CommonErrors :
    ActivePaymentProfileError,
    CreatePassError,
    CreatePaymentMethodError,
    CreatePaymentProfileError,
    DeletePassError,
    DeletePaymentMethodError,
    GetAllRegionsConfigsError,
    GetJourneyV3ByIdError,
    GetJourneyV3sError,
    GetPassesError,
    GetPaymentProfileError,
    GetPaymentProfilesError,
    GetTransactionByIdError,
    GetTransactionsError,
    GetUserDetailsError,
    OrderPaymentMethodError,
    SetOriginalCommunityError,
    SetUserDetailsError,
    GetInfoError
