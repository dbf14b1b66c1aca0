/*
 * Closed set of token kinds, so a when over TokenType can cover every case without an else branch.
 */
package com.miravex.rmv30.data.models.cibo

sealed interface TokenType {
    data object AccessToken : TokenType
    data object IdToken : TokenType
    data object ShortToken : TokenType
    data object SmsToken : TokenType
    data object EmailOtpToken : TokenType
}
