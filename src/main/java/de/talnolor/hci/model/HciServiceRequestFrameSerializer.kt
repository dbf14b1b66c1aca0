/*
 * Serializes a request frame as JSON in two passes. The frame's own serializer handles the frame
 * as a whole, and the "req" payload is then handled with the serializer chosen by the frame's
 * method. Encoding builds the frame object, replaces its "req" entry with the payload encoded for
 * that method, and writes the result. Decoding reads the frame first and then re-reads "req" for
 * the method found in it. Both directions cast to the JSON encoder or decoder, so this serializer
 * works only with the JSON format.
 */
package de.talnolor.hci.model

import de.talnolor.data.json.getJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * The type of req cannot be known until method is read, so the frame's own serializer alone cannot
 * pick the right payload class. This class adds that dispatch step around it.
 */
internal class HciServiceRequestFrameSerializer : KSerializer<HciServiceRequestFrame> {
    /**
     * The frame and its payload are both converted through this Json instance from getJson(), not
     * through the instance that owns the outer encoder or decoder.
     */
    private val json = getJson()
    /**
     * The frame's descriptor is reused unchanged, so schema and descriptor checks see the same
     * shape as the frame's own serializer.
     */
    override val descriptor = HciServiceRequestFrame.serializer().descriptor

    /**
     * The cast is needed because serializerFor returns serializers for many different payload
     * classes. value.req must be an instance of the class that the method maps to.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: HciServiceRequestFrame) {
        // The first pass encodes the whole frame, including whatever req looks like under the
        // frame's declared type. Copying the result into a mutable map lets that "req" entry be
        // overwritten while all other keys are kept.
        val requestJsonObject = json.encodeToJsonElement(HciServiceRequestFrame.serializer(), value).jsonObject.toMutableMap()
        // The type of the request payload depends on the frame's method
        requestJsonObject["req"] =
            json.encodeToJsonElement(
                serializerFor(value.method) as KSerializer<HciServiceRequest>,
                value.req,
            )
        (encoder as JsonEncoder).encodeJsonElement(JsonObject(requestJsonObject))
    }

    /**
     * Decoding always yields the frame from the first pass. The second pass can only replace its
     * req, never remove it.
     */
    override fun deserialize(decoder: Decoder): HciServiceRequestFrame {
        // The raw element is kept so that "req" can be read again after the frame is decoded.
        val element = (decoder as JsonDecoder).decodeJsonElement()
        // The frame is decoded first because its method decides which serializer the payload
        // needs.
        val requestFrameJsonObject = json.decodeFromJsonElement(
            HciServiceRequestFrame.serializer(),
            element,
        )
        // If "req" is missing or is JSON null, the req from the first pass is kept unchanged.
        val req = element.jsonObject["req"]
        // This check also keeps a JSON null from being handed to a payload serializer that expects
        // an object.
        if (req != null && req !is JsonNull) {
            // An unknown method fails here with IllegalStateException, even though the frame
            // itself decoded without error.
            val serializer = serializerFor(requestFrameJsonObject.method)
            // The result is cast to the shared request type. A null result leaves the req from the
            // first pass in place.
            val hciServiceRequest =
                json.decodeFromJsonElement(serializer, req) as HciServiceRequest?
            if (hciServiceRequest != null) {
                // The frame is changed in place, so req must be a var in the frame class.
                requestFrameJsonObject.req = hciServiceRequest
            }
        }
        return requestFrameJsonObject
    }

    companion object {
        /**
         * The match is on method.value and is exact and case-sensitive. For example, "TripSearch"
         * selects the TripSearchRequest serializer, while "tripsearch" falls through to error(),
         * which throws IllegalStateException with the method's string form. Most branches use the
         * reified serializer<T>(), which fails for a class that has no serializer. A few branches
         * name a serializer object or call serializer() on the class directly instead. Each new
         * method needs its own branch, and the when result is a common supertype, which is why
         * serialize casts it.
         */
        fun serializerFor(method: HCIServiceMethod) = when (method.value) {
            "TripSearch" -> serializer<TripSearchRequest>()
            "PartialSearch" -> serializer<PartialSearchRequest>()
            "EventLocGeoPos" -> serializer<HciServiceRequestEventLocGeoPos>()
            "UserLogin" -> serializer<UserLoginRequest>()
            "UserStore" -> serializer<UserStoreRequest>()
            "NotificationStore" -> serializer<NotificationStoreRequest>()
            "TariffSearch" -> serializer<TariffSearchRequest>()
            "MatchMe" -> serializer<MatchMeRequest>()
            "SubscrChannelUpdate" -> serializer<SubscrChannelUpdateRequest>()
            "ShareLocation" -> serializer<ShareLocationRequest>()
            "FeedbackSearch" -> serializer<FeedbackSearchRequest>()
            "SubscrChannelConfirm" -> serializer<SubscrChannelConfirmRequest>()
            "FeedbackMail" -> FeedbackMailRequest
            "CheckInLocationStore" -> HCIServiceRequestCheckInLocationStore.HCIServiceRequestCheckInLocationStoreSerializer
            "BestPriceSearch" -> serializer<BestPriceSearchRequest>()
            "HimMatch" -> serializer<HimMatchRequest>()
            "OneFieldSearch" -> serializer<OneFieldSearchRequest>()
            "GraphGeoPos" -> serializer<GraphGeoPosRequest>()
            "GeoFeatureGeoPos" -> serializer<HCIServiceRequestGeoFeatureGeoPos>()
            "StructGraph" -> serializer<StructGraphRequest>()
            "FeedbackStore" -> serializer<FeedbackStoreRequest>()
            "LocDetails" -> serializer<LocDetailsRequest>()
            "JourneyGraph" -> serializer<JourneyGraphRequest>()
            "JourneyMatch" -> serializer<JourneyMatchRequest>()
            "SubscrUserCreate" -> serializer<SubscrUserCreateRequest>()
            "SubscrUserDelete" -> serializer<SubscriptionUserDeleteRequest>()
            "UserSearch" -> serializer<UserSearchRequest>()
            "JourneyDetails" -> serializer<JourneyDetailsRequest>()
            "LineDetails" -> serializer<LineDetailsRequest>()
            "SubscrCreate" -> serializer<SubscrCreateRequest>()
            "SubscrDelete" -> serializer<SubscrDeleteRequest>()
            "RatingSearch" -> serializer<RatingSearchRequest>()
            "CheckInTripStore" -> serializer<CheckInTripStoreRequest>()
            "LocGeoReach" -> serializer<LocGeoReachRequest>()
            "CheckInTripSearch" -> serializer<ServiceRequestCheckInTripSearch>()
            "CheckInLocationSearch" -> serializer<CheckInLocationSearchRequest>()
            "SubscrDetails" -> serializer<SubscrDetailsRequest>()
            "ChatMessageStore" -> serializer<ChatMessageStoreRequest>()
            "SubscrUserUpdate" -> serializer<SubscrUserUpdateRequest>()
            "ChatMessageSearch" -> serializer<ChatMessageSearchRequest>()
            "SubscrSearch" -> serializer<SubscrSearchRequest>()
            "SubscrStatus" -> serializer<SubscrStatusRequest>()
            "CheckInJourneyStore" -> serializer<CheckInJourneyStoreRequest>()
            "GeoFeatureDetails" -> serializer<GeoFeatureDetails>()
            "Reconstruction" -> serializer<ReconstructionRequest>()
            "SubscrUpdate" -> serializer<SubscrUpdateRequest>()
            "StationBoard" -> StationBoardRequest.serializer()
            "NotificationSearch" -> serializer<NotificationSearchRequest>()
            "LocGeoPos" -> LocGeoPosRequest
            "BookingAssortment" -> serializer<BookingAssortmentRequest>()
            "SearchOnTrip" -> serializer<SearchOnTripRequest>()
            "ServerInfo" -> serializer<ServerInfoRequest>()
            "LineMatch" -> serializer<ServiceRequestLineMatch>()
            "SubscrNotification" -> serializer<SubscrNotificationRequest>()
            "GisSearch" -> serializer<GisSearchRequest>()
            "LocSearch" -> serializer<LocSearchRequest>()
            "ShareTrip" -> serializer<ShareTripRequest>()
            "JourneyStructGraphPos" -> serializer<JourneyStructGraphPosRequest>()
            "SubscrValidate" -> serializer<SubscrValidateRequest>()
            "CheckInJourneySearch" -> serializer<CheckInJourneySearchRequest>()
            "JourneyCourse" -> serializer<JourneyCourseRequest>()
            "HimAffect" -> serializer<HimAffectRequest>()
            "GisRoute" -> serializer<GisRouteRequest>()
            "JourneyGeoPos" -> serializer<JourneyGeoPosRequest>()
            "SubscrChannelSendDetails" -> serializer<SubscrChannelSendDetailsRequest>()
            "HimGeoPos" -> serializer<HimGeoPosRequest>()
            "LocWalkDetails" -> serializer<LocWalkDetailsRequest>()
            "LineGeoPos" -> HCIServiceRequestLineGeoPos.HCIServiceRequestLineGeoPosSerializer
            "JourneyTrackMatch" -> serializer<JourneyTrackMatchRequest>()
            "HimSearch" -> serializer<HimSearchRequest>()
            "JourneyTree" -> serializer<JourneyTree>()
            "LineSearch" -> serializer<LineSearchRequest>()
            "LocWalkSearch" -> serializer<LocWalkSearchRequest>()
            "SubscrUserDetails" -> serializer<SubscrUserDetailsRequest>()
            "LocGraph" -> serializer<LocGraphRequest>()
            "LocMatch" -> serializer<LocMatchRequest>()
            "BookingValidation" -> serializer<BookingValidation>()
            "BookingData" -> serializer<BookingData>()
            "SubscrChannelCreate" -> serializer<SubscrChannelCreate>()
            "SubscrChannelDelete" -> serializer<ChannelDeleteRequest>()
            "RatingStore" -> serializer<RatingStoreRequest>()
            "ReconstructionContextConverter" -> serializer<ReconstructionContextRequest>()
            "HimDetails" -> serializer<HCIServiceRequestHimDetails>()
            else -> error("HCIServiceRequestFrame serializer not found for $method")
        }
    }
}
