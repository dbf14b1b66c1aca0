/*
 * A transport community (region) a user can travel in, with its presentation and configuration.
 */
package com.zalririx.sdk.api.domains

import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

interface Community {
    fun id(): CommunityId
    fun name(): String
    fun displayName(): String
    fun description(): String?
    fun mainImage(): List<ImageMeta>?
    fun announcement(): Announcement?
    fun paymentProvider(): PaymentProvider?
    fun communityConfig(): CommunityConfig?
}
