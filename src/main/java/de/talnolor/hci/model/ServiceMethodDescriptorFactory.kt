/*
 * Supplies a serializer for the HCIServiceMethod enum on each invoke.
 * createAnnotatedEnumSerializer builds it from the enum's values(), a list of 87 serial name
 * strings and an array of 87 nulls. The names are paired with the constants by position, not
 * looked up by name, so the list defines how each constant is spelled in encoded data.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Builds the enum serializer for HCIServiceMethod.
 */
object ServiceMethodDescriptorFactory : Function0<KSerializer<HCIServiceMethod>> {

    /**
     * The nth constant of values() is encoded as the nth string. For example, position 24
     * (counting from 0) is written as "HimDetails". Adding, removing or reordering a constant
     * without changing this list shifts every later name, and the count in arrayOfNulls must stay
     * equal to the number of names.
     */
    override fun invoke(): KSerializer<HCIServiceMethod> = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIServiceMethod",
        HCIServiceMethod.values(),
        arrayOf(
            "BestPriceSearch",
            "BookingAssortment",
            "BookingData",
            "BookingValidation",
            "ChatMessageSearch",
            "ChatMessageStore",
            "CheckInJourneySearch",
            "CheckInJourneyStore",
            "CheckInLocationSearch",
            "CheckInLocationStore",
            "CheckInTripSearch",
            "CheckInTripStore",
            "EventLocGeoPos",
            "FeedbackMail",
            "FeedbackSearch",
            "FeedbackStore",
            "FeederBoard",
            "FetcherBoard",
            "GeoFeatureDetails",
            "GeoFeatureGeoPos",
            "GisRoute",
            "GisSearch",
            "GraphGeoPos",
            "HimAffect",
            "HimDetails",
            "HimGeoPos",
            "HimMatch",
            "HimSearch",
            "JourneyCourse",
            "JourneyDetails",
            "JourneyGeoPos",
            "JourneyGraph",
            "JourneyMatch",
            "JourneyStructGraphPos",
            "JourneyTrackMatch",
            "JourneyTree",
            "LineDetails",
            "LineGeoPos",
            "LineMatch",
            "LineSearch",
            "LocDetails",
            "LocGeoPos",
            "LocGeoReach",
            "LocGraph",
            "LocMatch",
            "LocPreselection",
            "LocSearch",
            "LocWalkDetails",
            "LocWalkSearch",
            "MatchMe",
            "MultiStationBoard",
            "NotificationSearch",
            "NotificationStore",
            "OneFieldSearch",
            "PartialSearch",
            "RatingSearch",
            "RatingStore",
            "Reconstruction",
            "ReconstructionContextConverter",
            "SearchOnTrip",
            "ServerInfo",
            "ShareLocation",
            "ShareTrip",
            "StationBoard",
            "StructGraph",
            "SubscrChannelConfirm",
            "SubscrChannelCreate",
            "SubscrChannelDelete",
            "SubscrChannelSendDetails",
            "SubscrChannelUpdate",
            "SubscrCreate",
            "SubscrDelete",
            "SubscrDetails",
            "SubscrNotification",
            "SubscrSearch",
            "SubscrStatus",
            "SubscrUpdate",
            "SubscrUserCreate",
            "SubscrUserDelete",
            "SubscrUserDetails",
            "SubscrUserUpdate",
            "SubscrValidate",
            "TariffSearch",
            "TripSearch",
            "UserLogin",
            "UserSearch",
            "UserStore"
        ),
        arrayOfNulls(87),
        null
    )
}
