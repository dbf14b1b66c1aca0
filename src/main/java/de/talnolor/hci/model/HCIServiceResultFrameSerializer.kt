/*
 * Converts a ServiceResultFrame to and from JSON in two passes: the frame's generated serializer
 * handles the frame's own fields, and the "res" member is handled by a result serializer chosen
 * from the frame's method. Decoding reads the whole element first so that the method is known
 * before "res" is interpreted. Encoding builds the frame's JSON object and then writes the
 * method-specific encoding of the result under "res". Both directions cast to the JSON decoder or
 * encoder, so they work only with a JSON format. The inner passes use the shared json instance,
 * not the outer decoder or encoder.
 */
package de.talnolor.hci.model

import de.talnolor.data.json.getJson
import talnolor.Decoder
import talnolor.Encoder
import talnolor.JsonDecoder
import talnolor.JsonEncoder
import kotlinx.serialization.json.JsonNull
import talnolor.JsonObject
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.jsonObject

class HCIServiceResultFrameSerializer : KSerializer<ServiceResultFrame> {
    /**
     * Both inner passes run through this instance, so its configuration governs how the frame and
     * the result are read and written; the outer decoder or encoder only supplies or receives the
     * finished element.
     */
    private val json = getJson()

    /**
     * Reuses the generated frame descriptor, so this serializer presents the same element shape as
     * the plain generated one.
     */
    override val descriptor: SerialDescriptor =
        ServiceResultFrame.serializer().descriptor

    companion object {
        /**
         * Picks the result serializer by the exact, case-sensitive service name of the method; for
         * example, a method whose serviceName() is "HimSearch" yields
         * HimSearchResult.serializer(). A null method gives a null name, which falls into the else
         * branch, and error() then throws IllegalStateException. A service without a branch here
         * fails in both directions as soon as a result has to be read or written.
         */
        private fun resultSerializer(method: HCIServiceMethod?): KSerializer<*> {
            return when (method?.serviceName()) {
                "BestPriceSearch" -> BestPriceSearchResult.serializer()
                "BookingAssortment" -> BookingAssortmentResult.serializer()
                "BookingData" -> BookingData2.serializer()
                "BookingValidation" -> BookingValidationResult.serializer()
                "CheckInJourneySearch" -> CheckInJourneySearchResult.serializer()
                "CheckInJourneyStore" -> CheckInJourneyStoreResult.serializer()
                "CheckInLocationSearch" -> CheckInLocationResult.serializer()
                "CheckInLocationStore" -> CheckInLocationStoreResult.serializer()
                "CheckInTripSearch" -> CheckInTripSearchResult.serializer()
                "CheckInTripStore" -> CheckInTripStoreResult.serializer()
                "ChatMessageSearch" -> ChatMessageSearchResult.serializer()
                "ChatMessageStore" -> ChatMessageStoreResult.serializer()
                "EventLocGeoPos" -> EventLocGeoPosResult.serializer()
                "FeedbackMail" -> HciFeedbackMailResult.serializer()
                "FeedbackSearch" -> FeedbackSearchResult.serializer()
                "FeedbackStore" -> FeedbackStoreResult.serializer()
                "GeoFeatureDetails" -> GeoFeatureDetailsResult.serializer()
                "GeoFeatureGeoPos" -> GeoFeatureGeoPosResult.serializer()
                "GisRoute" -> GisRouteResult.serializer()
                "GisSearch" -> GisSearchResult.serializer()
                "GraphGeoPos" -> GraphGeoPosResult.serializer()
                "HimAffect" -> HimAffectResult.serializer()
                "HimDetails" -> HimDetailsServiceResult.serializer()
                "HimGeoPos" -> HimGeoPosResult.serializer()
                "HimMatch" -> HimMatchResult.serializer()
                "HimSearch" -> HimSearchResult.serializer()
                "JourneyCourse" -> JourneyCourseResult.serializer()
                "JourneyDetails" -> JourneyDetailsResult.serializer()
                "JourneyGeoPos" -> JourneyGeoPos.serializer()
                "JourneyGraph" -> JourneyGraphResult.serializer()
                "JourneyMatch" -> JourneyMatchResult.serializer()
                "JourneyStructGraphPos" -> JourneyStructGraphPosResult.serializer()
                "JourneyTree" -> JourneyTreeResult.serializer()
                "JourneyTrackMatch" -> JourneyTrackMatchResult.serializer()
                "LineDetails" -> LineDetailsResult.serializer()
                "LineGeoPos" -> HCIServiceResultLineGeoPos.serializer()
                "LineMatch" -> LineMatchResult.serializer()
                "LineSearch" -> HCIServiceResultLineSearch.serializer()
                "LocDetails" -> LocDetailsResult.serializer()
                "LocGeoPos" -> HciLocGeoPosResult.serializer()
                "LocGeoReach" -> LocGeoReachResult.serializer()
                "LocGraph" -> LocGraphResult.serializer()
                "LocMatch" -> LocMatchResult.serializer()
                "LocSearch" -> LocSearchResult.serializer()
                "LocWalkDetails" -> LocWalkDetailsResult.serializer()
                "LocWalkSearch" -> LocWalkSearchResult.serializer()
                "MatchMe" -> MatchMeResult.serializer()
                "NotificationSearch" -> NotificationSearchResult.serializer()
                "NotificationStore" -> NotificationStoreResult.serializer()
                "OneFieldSearch" -> OneFieldSearchResult.serializer()
                "PartialSearch" -> PartialSearchResult.serializer()
                "RatingSearch" -> RatingSearchResult.serializer()
                "RatingStore" -> RatingStoreResult.serializer()
                "Reconstruction" -> HciServiceResultReconstruction.serializer()
                "ReconstructionContextConverter" -> ReconstructionContextConverterResult.serializer()
                "SearchOnTrip" -> SearchOnTripResult.serializer()
                "ServerInfo" -> ServerInfoResult.serializer()
                "ShareLocation" -> ShareLocationResult.serializer()
                "ShareTrip" -> HCIServiceResultShareTrip.serializer()
                "StationBoard" -> StationBoardResult.serializer()
                "StructGraph" -> StructGraphResult.serializer()
                "SubscrChannelConfirm" -> HCIServiceResultSubscrChannelConfirm.serializer()
                "SubscrChannelCreate" -> SubscrChannelCreateResult.serializer()
                "SubscrChannelDelete" -> HCIServiceResultSubscrChannelDelete.serializer()
                "SubscrChannelSendDetails" -> SubscrChannelSendResult.serializer()
                "SubscrChannelUpdate" -> HciSubscrChannelUpdateResult.serializer()
                "SubscrCreate" -> SubscriptionCreateResult.serializer()
                "SubscrDelete" -> SubscrDeleteResult.serializer()
                "SubscrDetails" -> SubscrDetailsResult.serializer()
                "SubscrNotification" -> SubscrNotificationResult.serializer()
                "SubscrSearch" -> SubscrSearchResult.serializer()
                "SubscrStatus" -> SubscrStatusResult.serializer()
                "SubscrUpdate" -> SubscrUpdateResult.serializer()
                "SubscrUserCreate" -> SubscrUserCreateResult.serializer()
                "SubscrUserDelete" -> UserDeleteResult.serializer()
                "SubscrUserDetails" -> SubscrUserDetailsResult.serializer()
                "SubscrUserUpdate" -> ServiceResultSubscrUserUpdate.serializer()
                "SubscrValidate" -> SubscrValidateResult.serializer()
                "TariffSearch" -> TariffSearchResult.serializer()
                "TripSearch" -> TripSearchResult.serializer()
                "UserLogin" -> UserLoginResult.serializer()
                "UserSearch" -> UserSearchResult.serializer()
                "UserStore" -> UserStoreResult.serializer()
                else -> error("HCIServiceResultFrame serializer not found for $method")
            }
        }
    }

    override fun deserialize(decoder: Decoder): ServiceResultFrame {
        // The cast throws ClassCastException for any non-JSON decoder; it is needed because
        // decodeJsonElement exists only on JsonDecoder.
        decoder as JsonDecoder

        // The element is read once and kept, so the same tree can feed both the frame pass and the
        // result pass.
        val element = decoder.decodeJsonElement()

        // The first pass yields the frame with its method, which the result pass needs; anything
        // this pass leaves in result is replaced below whenever "res" holds a value.
        val result = json.decodeFromJsonElement(ServiceResultFrame.serializer(), element)

        val resJson = element.jsonObject["res"]
        // When "res" is absent or JSON null, the frame is returned as decoded and resultSerializer
        // is never called, so an unknown method does not throw in that case.
        if (resJson != null && resJson !is JsonNull) {
            // Second pass over the same "res" subtree with the type picked from the method; an
            // unknown method throws here.
            val service = json.decodeFromJsonElement(
                resultSerializer(result.method),
                resJson
            ) as ServiceResult?
            if (service != null) {
                // A null decoded value leaves whatever the first pass set in place.
                result.result = service
            }
        }
        return result
    }

    override fun serialize(encoder: Encoder, value: ServiceResultFrame) {
        // The frame is encoded first and its top-level members copied into a mutable map, so "res"
        // can be replaced without touching the other members.
        val m = json.encodeToJsonElement(ServiceResultFrame.serializer(), value).jsonObject.toMutableMap()

        // With a null result the map is written unchanged, keeping whatever the frame serializer
        // produced for "res".
        value.result?.let {
            @Suppress("UNCHECKED_CAST")
            val serializer = resultSerializer(value.method) as KSerializer<Any>
            // put overwrites any "res" member from the first pass; because toMutableMap returns an
            // insertion-ordered map, an existing "res" keeps its position and a new one is
            // appended last.
            json.encodeToJsonElement(serializer, it)?.let { e ->
                m.put("res", e)
            }
        }

        // Same JSON-only cast as in deserialize; encodeJsonElement exists only on JsonEncoder.
        encoder as JsonEncoder
        encoder.encodeJsonElement(JsonObject(m))
    }
}
