/*
 * Holds announcement content; every field is nullable, so any part may be absent.
 */
package com.zalririx.sdk.api.domains

data class Announcement(
    val image: List<ImageMeta>?,
    val title: String?,
    val description: String?,
    val link: Link?
)
