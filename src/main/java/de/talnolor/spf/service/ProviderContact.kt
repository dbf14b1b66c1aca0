/*
 * Holds optional provider contact strings; each defaults to null, so missing keys still
 * deserialize.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
public data class ProviderContact(
    public val name: String? = null,
    public val web: String? = null,
    public val supportHotline: String? = null,
    public val rmvHotline: String? = null
)
