/*
 * Wraps a string as a serializable inline value class implementing UserClientOption, whose value()
 * returns the wrapped string unchanged.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.UserClientOption
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
internal value class UserClientOptionRest(val value: String) : UserClientOption {
    override fun value(): String {
        return value
    }
}
