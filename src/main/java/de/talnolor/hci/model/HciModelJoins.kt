/*
 * Type aliases let callers name HCI model classes, and some nested serializer objects, by other
 * names. An alias is the same type, so values pass between the names without conversion. Several
 * aliases point at one class, and renaming or moving a target class or a nested serializer breaks
 * every alias that names it.
 */
package de.talnolor.hci.model

/*
 * Joins: HCI model classes that callers name with or without their "HCI"/"Hci" prefix (or by their serial
 * name) while the class stands under the other name. One alias per name, for the whole tree.
 */

typealias Direction = HCIDirection
typealias HCIEcoElectricitySource = HciEcoElectricitySource
typealias HciMessageType = HCIMessageType
typealias HciServiceRequest = HCIServiceRequest
typealias HciServiceResult = HCIServiceResult
typealias ReconstructionBehaviour = HCIReconstructionBehaviour
typealias ServiceWarning = HCIServiceWarning
typealias SotMode = HCISOTMode
typealias SubgroupSelectionMode = SubGroupSelectionMode
typealias SystemType = HCISystemType
typealias TariffRefType = HCITariffRefType
typealias HCIConSubscriptionState = ConSubscriptionState
typealias HCICoord = Coord
typealias PslMode = HCIPasslistMode
typealias LineListMode = HCIHimMatchLineListMode
typealias MatchEquivStopsMode = HCIHimMatchMatchEquivalentStopsMode
typealias Sort = HCIHimMessageSortType
typealias MonitorFlag = SubscrMonitorFlags
/**
 * Points at a nested serializer object, as do the serializer aliases below; renaming the nested
 * object breaks the alias.
 */
typealias JourneyFilterSerializer = JourneyFilter.JourneyFilterSerializer
/**
 * BaseRequest and HciServiceRequest both name HCIServiceRequest.
 */
typealias BaseRequest = HCIServiceRequest
/**
 * Same type as HciServiceResult: both stand for HCIServiceResult.
 */
typealias AnimationVector = HCIServiceResult
typealias HCIIntervalSubscriptionState = HCIIntvlSubscriptionState

typealias FareToken = HCIFareToken
typealias HCIServiceResultFrame = ServiceResultFrame
typealias HciFilterMode = FilterMode
typealias HCITrainComposition = TrainComposition4
typealias BuyPreviewDirections = AntiViaLocation
typealias FareInfoSerializer = FareInfo.FareInfoSerializer
typealias PriceInfoSerializer = PriceInfo.PriceInfoSerializer
typealias ServiceInfoSerializer = ServiceInfo.ServiceInfoSerializer
typealias VoucherInfoSerializer = VoucherInfo.VoucherInfoSerializer
typealias TrainFormationSerializer = TrainFormation.TrainFormationSerializer
typealias HCIListItemSerializer = HCIListItem.HCIListItemSerializer
typealias FareTokenSerializer = HCIFareToken.HCIFareTokenSerializer
/**
 * Unlike its neighbours, this alias points at a nested object named just Serializer.
 */
typealias HCIExternalContentSerializer = HCIExternalContent.Serializer
typealias BaseFragment2 = HCITimeStyle
typealias HCIReservationState = ReservationState
typealias Connection = HCIConnection
/**
 * Connection, HciConnection and FragmentBase all name HCIConnection.
 */
typealias HciConnection = HCIConnection
typealias GisRoute = HCIGisRoute
typealias HCICommon = HciCommon
typealias HCIJourneyStop = HciJourneyStop
typealias HCIReconstruction = HciReconstruction
typealias HCIRmvTicketData = RmvTicketData
typealias HCITariffResult = HciTariffResult
typealias HciJourney = HCIJourney
typealias Journey = HCIJourney
typealias ReconstructionSectionData = HCIReconstructionSectionData
/**
 * Location and HCILocation both name Location2.
 */
typealias Location = Location2
typealias HCILocation = Location2
typealias FragmentBase = HCIConnection
/**
 * FilterOperator and HciFilterMode both name FilterMode.
 */
typealias FilterOperator = FilterMode
typealias HciIcon = HCIIcon
typealias HciProduct = HCIProduct
typealias HciLocationMCPType = HCILocationMCPType
typealias RemarkType = HciRemarkType
/**
 * SOTMode and SotMode differ only in case and name the same HCISOTMode.
 */
typealias SOTMode = HCISOTMode

// ConnectionFactory's names for the connection section's models
typealias HCIConSectionType = ConSectionType
/**
 * Same target as RemarkType above.
 */
typealias HCIRemarkType = HciRemarkType
/**
 * Same target as HCIIntervalSubscriptionState above.
 */
typealias IntervalSubscriptionState = HCIIntvlSubscriptionState
typealias HCILineStyle = HCILineDrawStyle
typealias HCITrafficInfo = HCITrafficMessage
/**
 * HciStop and HCIJourneyStop both name HciJourneyStop.
 */
typealias HciStop = HciJourneyStop

// TariffDataMapper's names of the app's tariff models
typealias HciTariffRefType = HCITariffRefType
typealias HciStatusCode = HCIStatusCode
typealias HciTariffInfoBoxGroup = HCITariffInfoBoxGroup
typealias HciTariffInfoBox = HCITariffInfoBox

// The share answer's names in the connection export's parser (ShareTripResponseParser)
typealias HCIServiceError = ResultCode
typealias HCIServiceResult_ShareTrip = HCIServiceResultShareTrip
