/*
 * A travel authorization as the server sends it. Trackers created by older servers carry the
 * version-2 form (its metadata names a communityId); that form is migrated to version 3.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.internal.JsonElementSerializer
import com.zalririx.sdk.internal.ReflectiveJson
import com.zalririx.sdk.internal.services.tracking.domain.legacy.TravelAuthorizationRestV2
import com.zalririx.sdk.internal.services.tracking.domain.legacy.migrateToV3
import kotlin.reflect.typeOf
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object TravelAuthorizationImplSerializer :
    JsonElementSerializer<TravelAuthorizationImpl>("com.zalririx.sdk.TravelAuthorization") {
    override fun toJson(value: TravelAuthorizationImpl): JsonElement =
        ReflectiveJson.toJson(value.restV3, typeOf<TravelAuthorizationRestV3>())

    override fun fromJson(element: JsonElement): TravelAuthorizationImpl {
        val metadata = element.jsonObject["metadata"] as? JsonObject
        val restV3 = if (metadata?.containsKey("communityId") == true) {
            (ReflectiveJson.fromJson(element, typeOf<TravelAuthorizationRestV2>()) as TravelAuthorizationRestV2).migrateToV3()
        } else {
            ReflectiveJson.fromJson(element, typeOf<TravelAuthorizationRestV3>()) as TravelAuthorizationRestV3
        }
        return TravelAuthorizationImpl(restV3)
    }
}
