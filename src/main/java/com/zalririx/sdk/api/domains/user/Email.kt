/*
 * Wraps an email that passed validateEmail; invalid input makes the constructor throw the returned
 * error.
 */
package com.zalririx.sdk.api.domains.user

import arrow.core.Either
import com.zalririx.sdk.internal.domains.user.validateEmail

class Email(email: String) {
    val value: String

    init {
        value = when (val result = validateEmail(email)) {
            is Either.Left -> throw result.value
            is Either.Right -> result.value
        }
    }

    /**
     * Equality compares only the validated value.
     */
    override fun equals(other: Any?): Boolean = (other as? Email)?.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
