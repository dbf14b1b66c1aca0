// Stand-in for the Mapbox maps SDK's layer property values
// (com.mapbox.maps.extension.style.layers.properties.generated; the Mapbox maps SDK is not served here).
package com.mapbox.maps.extension.style.layers.properties.generated

enum class LineJoin(val value: String) { BEVEL("bevel"), ROUND("round"), MITER("miter") }

enum class LineCap(val value: String) { BUTT("butt"), ROUND("round"), SQUARE("square") }

enum class TextAnchor(val value: String) {
    CENTER("center"), LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"),
    TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right")
}

enum class IconAnchor(val value: String) {
    CENTER("center"), LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"),
    TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right")
}
