/*
 * A serializable REST model of a community that implements the public Community interface. Most
 * getters return their stored field directly, typed as the API interface. Announcement and main
 * images are instead converted from their REST types into fresh API objects on every call.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Announcement
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.CommunityConfig
import com.zalririx.sdk.api.domains.ImageFormat
import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.Link
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
internal data class CommunityRest(
    val id: CommunityIdRest,
    val name: String,
    val displayName: String,
    val mainImage: List<ImageMetaRest>?,
    val announcement: AnnouncementRest?,
    val description: String?,
    @Polymorphic
    val paymentProvider: PaymentProvider?,
    val communityConfig: CommunityConfigRest?
) : Community {
    override fun announcement(): Announcement? {
        // A null announcement yields null. A null image list or link inside it stays null rather
        // than becoming empty.
        return announcement?.let { announcementRest ->
            Announcement(
                image = announcementRest.image?.map { imageMetaRest ->
                    ImageMeta(
                        when (imageMetaRest.imageFormat) {
                            // This when has no else branch, so adding a constant to
                            // ImageFormatRest fails compilation here and in mainImage until both
                            // mappings are extended.
                            ImageFormatRest.VECTOR -> ImageFormat.VECTOR
                            ImageFormatRest.RASTER -> ImageFormat.RASTER
                            ImageFormatRest.RASTER2X -> ImageFormat.RASTER2X
                            ImageFormatRest.RASTER3X -> ImageFormat.RASTER3X
                        },
                        imageMetaRest.url
                    )
                },
                title = announcementRest.title,
                description = announcementRest.description,
                link = announcementRest.link?.let { linkRest -> Link(linkRest.label, linkRest.url) }
            )
        }
    }

    /**
     * The stored CommunityConfigRest is returned as the CommunityConfig itself, without conversion
     * or copying.
     */
    override fun communityConfig(): CommunityConfig? {
        return communityConfig
    }

    override fun description(): String? {
        return description
    }

    override fun displayName(): String {
        return displayName
    }

    override fun id(): CommunityId {
        return id
    }

    override fun mainImage(): List<ImageMeta>? {
        // A null list returns null and an empty list returns an empty list. Element order is kept.
        return mainImage?.map { imageMetaRest ->
            ImageMeta(
                when (imageMetaRest.imageFormat) {
                    ImageFormatRest.VECTOR -> ImageFormat.VECTOR
                    ImageFormatRest.RASTER -> ImageFormat.RASTER
                    ImageFormatRest.RASTER2X -> ImageFormat.RASTER2X
                    ImageFormatRest.RASTER3X -> ImageFormat.RASTER3X
                },
                imageMetaRest.url
            )
        }
    }

    override fun name(): String {
        return name
    }

    /**
     * The provider is returned exactly as decoded through polymorphic serialization.
     */
    override fun paymentProvider(): PaymentProvider? {
        return paymentProvider
    }
}
