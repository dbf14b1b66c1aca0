/*
 * Inline wrapper, serialized as a bare string, that exposes that string as a Tag.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Tag
import kotlinx.serialization.Serializable

@Serializable @JvmInline internal value class TagRest(val value: String) : Tag {
    override fun value(): String = value
}
