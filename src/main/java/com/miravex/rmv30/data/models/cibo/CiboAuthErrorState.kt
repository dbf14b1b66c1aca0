/*
 * Closed set of error outcomes for a token request, so a when over them can cover every case
 * without an else branch.
 */
package com.miravex.rmv30.data.models.cibo

/**
 * Sealed interface that represents an error state
 * for an authorization token request
 *
 * Used for providing models that are possibly matching
 * an Error Response from the server
 */
sealed interface CiboAuthErrorState {
    /**
     * Each case is a data object, a single instance whose toString prints its own name, so cases
     * compare by identity and log readably.
     */
    data object InvalidRequest : CiboAuthErrorState
    data object InvalidClient : CiboAuthErrorState
    data object InvalidGrant : CiboAuthErrorState
    data object InvalidScope : CiboAuthErrorState
    data object UnauthorizedClient : CiboAuthErrorState
    data object UnsupportedGrantType : CiboAuthErrorState

    // CIBO-specific errors
    data object UserBlocked : CiboAuthErrorState
    data object SmsOtpRegistrationNotAllowed : CiboAuthErrorState

    // Possibly non-auth specific error states
    data object NetworkError : CiboAuthErrorState
    data object UnknownError : CiboAuthErrorState
}
