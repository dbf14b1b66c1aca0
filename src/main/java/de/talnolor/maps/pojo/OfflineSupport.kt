package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * Only basePackage is required when deserializing; omitted fields take defaults.
 */
@Serializable
data class OfflineSupport(
	var basePackage: String,
	/**
	 * Whether it is only supported offline.
	 */
	val isOnlyOffline: Boolean = false,
	override var minZoomlevel: Int? = null,
	override var maxZoomlevel: Int? = null
) : Zoomable
