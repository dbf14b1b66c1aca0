/*
 * Kinds of place a Platform can name, from platform to floor.
 */
package com.siemens.live.navigation.core.domain.model.trip

enum class PlatformType {
    UNDEFINED,
    PLATFORM,
    STOP,
    GATE,
    PIER,
    SLOT,
    FLOOR,
    HIDE
}
