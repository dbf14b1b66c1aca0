/*
 * Wraps an app name, built only through of, which refuses blank input.
 */
package com.zalririx.sdk.internal.domains

data class AppName private constructor(val value: String) {
    companion object {
        fun of(appName: String): AppName {
            requireNotNull(appName)
            // Empty or whitespace-only names, such as " ", throw IllegalArgumentException.
            require(appName.isNotBlank()) { "Argument should not be empty" }
            return AppName(appName)
        }
    }
}
