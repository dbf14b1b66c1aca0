/*
 * Pairs each custom header identifier with its header-name string.
 */
package com.zalririx.sdk.api

enum class CustomHeader(val headerValue: String) {
    XTSSUPPORTID("x-ts-supportid"),
    CHANNEL("channel"),
    A11N("Authorization")
}
