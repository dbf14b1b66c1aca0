/*
 * Wraps an app domain string, built only through of, which takes any string as is.
 */
package com.zalririx.sdk.internal.domains

import kotlin.jvm.JvmStatic

data class AppDomain private constructor(val value: String) {
    companion object {

        /**
         * Lets Java callers write AppDomain.of without going through Companion.
         */
        @JvmStatic
        fun of(appDomain: String): AppDomain = AppDomain(appDomain)
    }
}
