/*
 * The CKM number printed on a SwissPass card.
 */
package com.zalririx.sdk.api.domains.pass.swisspass

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class CkmNumber(val value: String)
