/*
 * Predicate returning whether a map configuration enables the QR code feature.
 */
package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapConfiguration

internal object QrCodeSelector : (MapConfiguration) -> Boolean {

    override fun invoke(configuration: MapConfiguration): Boolean = configuration.isQrCodeEnabled
}
