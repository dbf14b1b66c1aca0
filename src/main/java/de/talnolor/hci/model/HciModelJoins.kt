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
typealias JourneyFilterSerializer = JourneyFilter.JourneyFilterSerializer
typealias BaseRequest = HCIServiceRequest
typealias AnimationVector = HCIServiceResult
typealias HCIIntervalSubscriptionState = HCIIntvlSubscriptionState
