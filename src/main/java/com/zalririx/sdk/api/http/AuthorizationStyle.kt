/*
 * How the SDK authorizes its requests; the type names the style when it is stored.
 */
package com.zalririx.sdk.api.http

interface AuthorizationStyle {
    val type: String
}
