/*
 * Wraps a phone string passed through normalizeAndValidatePhoneNumber. Invalid input makes the
 * constructor throw the returned error, and value holds the normalized form.
 */
package com.zalririx.sdk.api.domains.user

import arrow.core.Either
import com.zalririx.sdk.internal.domains.user.normalizeAndValidatePhoneNumber

class PhoneNumber(phone: String) {
    val value: String

    init {
        value = when (val result = normalizeAndValidatePhoneNumber(phone)) {
            is Either.Left -> throw result.value
            is Either.Right -> result.value
        }
    }

    override fun equals(other: Any?): Boolean = other is PhoneNumber && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
