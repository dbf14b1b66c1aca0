/*
 * Defines the closed set of trip failures, so a when over TripError can cover every case without
 * an else branch.
 */
package com.siemens.live.navigation.core.domain.model.error

sealed interface TripError : Error {
    data class Unknown(val message: String?) : TripError
    data class Network(val networkError: NetworkError, val message: String?) : TripError
    data class MappingFailed(val message: String?) : TripError
    data object NoTripFound : TripError
    data object InvalidReconstructionContext : TripError
    data object NoIndividualTransportLegFound : TripError
}
