// Stand-in for the Mapbox maps SDK's style DSL (com.mapbox.maps.extension.style; the Mapbox maps SDK is not
// served here): a style built in code, which the stand-in keeps by its URI.
package com.mapbox.maps.extension.style

import com.mapbox.maps.Style

class StyleExtensionImpl private constructor(val styleUri: String) {
    class Builder(private val styleUri: String) {
        fun build(): StyleExtensionImpl = StyleExtensionImpl(styleUri)
    }
}

fun style(styleUri: String = Style.MAPBOX_STREETS, block: StyleExtensionImpl.Builder.() -> Unit): StyleExtensionImpl =
    StyleExtensionImpl.Builder(styleUri).apply(block).build()
