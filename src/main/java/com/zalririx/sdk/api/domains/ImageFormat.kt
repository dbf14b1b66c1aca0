/*
 * Names image kinds: one vector kind and raster at three scales.
 */
package com.zalririx.sdk.api.domains

enum class ImageFormat {
    VECTOR,
    RASTER,
    RASTER2X,
    RASTER3X
}
