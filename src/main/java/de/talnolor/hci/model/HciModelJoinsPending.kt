package de.talnolor.hci.model

/*
 * Joins (continued): aliases whose classes come into the build with the rest of de.talnolor.hci.model.
 */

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
typealias HCIExternalContentSerializer = HCIExternalContent.Serializer
typealias BaseFragment2 = HCITimeStyle
typealias HCIReservationState = ReservationState
