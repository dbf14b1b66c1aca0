/*
 * Validates user contact input without throwing: each function returns the accepted string on the
 * right of an Either, or an IllegalArgumentException on the left.
 */
package com.zalririx.sdk.internal.domains.user

import arrow.core.Either
import arrow.core.left
import arrow.core.right

import com.zalririx.sdk.api.utils.EmailValidator

fun normalizeAndValidatePhoneNumber(phone: String): Either<IllegalArgumentException, String> {
    // Only a leading 00 is replaced, so "00123" becomes "+123", while a 00 later in the string
    // stays.
    val normalized = phone.replaceFirst(Regex("^00"), "+")
    // matches requires the whole string to be a + followed by at least two digits, so spaces,
    // dashes or a missing prefix fail.
    return if (normalized.matches(Regex("\\+\\d{2,}"))) normalized.right()
    else IllegalArgumentException("Invalid phone number.").left()
}

fun validateEmail(email: String): Either<IllegalArgumentException, String> {
    return if (EmailValidator.isValidEmailAddress(email)) email.right()
    else IllegalArgumentException("Invalid email address.").left()
}
