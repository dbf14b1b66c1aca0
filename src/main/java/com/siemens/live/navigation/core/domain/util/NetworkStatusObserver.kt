/*
 * Reports whether the device has a usable internet connection, once or as a stream.
 */
package com.siemens.live.navigation.core.domain.util

import kotlinx.coroutines.flow.Flow

interface NetworkStatusObserver {
    fun isConnected(): Boolean

    fun observeNetworkStatus(): Flow<NetworkStatus>

    enum class NetworkStatus {
        AVAILABLE,
        UNAVAILABLE,
    }
}
