package de.talnolor.hci.model

import kotlinx.serialization.KSerializer

/*
 * Joins for the HCI request and result frames (HciServiceRequestFrameSerializer, HCIServiceResultFrameSerializer):
 * service request/result classes that the frames and their callers name otherwise than they stand, and
 * `X.serializer()` for the classes whose companion is (or holds) their serializer under another name.
 */

typealias SubscrChannelUpdateRequest = HCIServiceRequest_SubscrChannelUpdate
typealias ShareLocationResult = HCIServiceResult_ShareLocation
typealias HCIJourneyDetailsRequest = JourneyDetailsRequest

fun GisSearchResult.Serializer.serializer(): KSerializer<GisSearchResult> = this
fun LocWalkSearchResult.Serializer.serializer(): KSerializer<LocWalkSearchResult> = this
fun SubscrStatusResult.Serializer.serializer(): KSerializer<SubscrStatusResult> = this
fun HCIServiceResultShareTrip.Companion.serializer(): KSerializer<HCIServiceResultShareTrip> =
    HCIServiceResultShareTrip.HCIServiceResultShareTripSerializer
@Suppress("UNCHECKED_CAST")
fun JourneyDetailsResult.Companion.serializer(): KSerializer<JourneyDetailsResult> =
    JourneyDetailsResult.JourneyDetailsResultSerializer as KSerializer<JourneyDetailsResult>
typealias PolyEncoding = PolyEnc
typealias HciRequest = HCIRequest
typealias HciResponse = HCIResult
