/*
 * Passed as a style-builder block, it leaves the builder unchanged.
 */
package de.talnolor.mapboxmap.component

import com.mapbox.maps.extension.style.StyleExtensionImpl

object StyleConfigurator : Function1<StyleExtensionImpl.Builder, Unit> {

    override fun invoke(style: StyleExtensionImpl.Builder) { }
}
