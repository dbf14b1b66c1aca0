package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * An absent metaData field decodes to null, not an empty list.
 */
@Serializable
data class MobileEntitlementMetaDataCollection(val metaData: List<MobileEntitlementMetaData>? = null)
