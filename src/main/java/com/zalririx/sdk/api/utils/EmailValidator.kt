/*
 * Checks the form of an e-mail address: one @, a local part and a domain with a dot.
 */
package com.zalririx.sdk.api.utils

object EmailValidator {
    private val pattern =
        Regex("^[A-Za-z0-9.!#$%&'*+/=?^_`{|}~-]+@[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?)+$")

    @JvmStatic
    fun isValidEmailAddress(email: String): Boolean = pattern.matches(email)
}
