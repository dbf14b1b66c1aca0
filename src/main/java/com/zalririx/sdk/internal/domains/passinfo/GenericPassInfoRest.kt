/*
 * Serializable pass-info record whose stored properties are returned unchanged by the
 * GenericPassInfo accessors.
 */
package com.zalririx.sdk.internal.domains.passinfo

import com.zalririx.sdk.api.domains.pass.GenericPassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("generic")
internal data class GenericPassInfoRest(
    val classLevel: ClassLevel,
    val tariffId: String?,
    val metaId: String,
    val displayName: String,
) : GenericPassInfo {
    override fun classLevel(): ClassLevel = classLevel
    override fun displayName(): String = displayName
    override fun metaId(): String = metaId
    override fun tariffId(): String? = tariffId
}
