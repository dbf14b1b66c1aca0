/*
 * A free-form label on payment profiles and billing accounts.
 */
package com.zalririx.sdk.api.domains

interface Tag {
    fun value(): String
}
