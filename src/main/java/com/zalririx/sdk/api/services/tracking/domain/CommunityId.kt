/*
 * Wraps a community's string identifier behind an interface whose create factory returns the
 * CommunityIdRest value class.
 */
package com.zalririx.sdk.api.services.tracking.domain

// Identifier of a community.
interface CommunityId {

    // Get the value.
    fun value(): String

    companion object {

        // Create a CommunityId
        @JvmStatic
        fun create(value: String): CommunityId {
            return CommunityIdRest(value)
        }
    }
}
