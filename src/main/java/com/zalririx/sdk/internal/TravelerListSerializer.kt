/*
 * The travellers of a travel authorization, by kind.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.Traveler

internal object TravelerListSerializer : PolymorphicListSerializer<Traveler>(Traveler::class)
