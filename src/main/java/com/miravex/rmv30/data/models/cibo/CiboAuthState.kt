/*
 * Four states of a token request; only Validating carries a TokenType, and Error wraps a
 * CiboAuthErrorState.
 */
package com.miravex.rmv30.data.models.cibo

sealed interface CiboAuthState {
    data object Pending : CiboAuthState
    data class Validating(val tokenType: TokenType) : CiboAuthState
    data class Error(val error: CiboAuthErrorState) : CiboAuthState
    data object Success : CiboAuthState
}
