/*
 * Translates the SDK's subject-token types into the app's own TokenType values, one to one.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.TokenType
import com.zalririx.sdk.api.oidc.SubjectToken

import javax.inject.Inject

class CiboTokenTypeMapper @Inject constructor(){
    /**
     * The when has no else branch, so every SubjectToken.Type value must be listed here.
     */
    fun map(tokenType: SubjectToken.Type): TokenType = when(tokenType) {
        SubjectToken.Type.ID_TOKEN -> TokenType.IdToken
        SubjectToken.Type.ACCESS_TOKEN -> TokenType.AccessToken
        SubjectToken.Type.SMS_OTP_TOKEN -> TokenType.SmsToken
        SubjectToken.Type.EMAIL_OTP_TOKEN -> TokenType.EmailOtpToken
        SubjectToken.Type.SHORT_TOKEN -> TokenType.ShortToken
    }
}
