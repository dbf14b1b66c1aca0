/*
 * Couples an image format with an optional URL for that image.
 */
package com.zalririx.sdk.api.domains

data class ImageMeta(val imageFormat: ImageFormat, val url: String?)
