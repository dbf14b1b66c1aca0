/*
 * Wraps an image identifier string as an inline, serializable value type.
 */
package com.zalririx.sdk.api.domains

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ImageId(val value: String)
