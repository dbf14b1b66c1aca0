/*
 * Serializable quick-selection entry that refers to a location, settings or Haiti layer and
 * carries two flags.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * The location and Haiti references use custom serializers; every field has a default, so an empty
 * object decodes.
 */
@Serializable
data class QuickSelectionItem(
        @Serializable(with = LocationLayerSerializer::class) val layerRef: LocationLayer? = null,
        val settingsRef: SettingsLayer? = null,
        @Serializable(with = BaseHaitiLayerSerializer::class) var haitiRef: BaseHaitiLayer? = null,
        val quickSelectionEnabled: Boolean = false,
        var isEnabled: Boolean = false
)
