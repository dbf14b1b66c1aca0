/*
 * Holds platform text and type, and tells whether a usable type is set.
 */
package com.siemens.live.navigation.core.domain.model.trip

/**
 * Common device-independent data class for the platform information.
 *
 * @property text Platform number as text.
 * @property type Platform type like platform / gate / floor etc.
 */
data class Platform(val text: String?, val type: PlatformType?)

/**
 * True only for a non-null type other than UNDEFINED, so both Platform("3", null) and
 * Platform("3", PlatformType.UNDEFINED) give false.
 */
fun Platform.isTypeAvailable() = type != null && type != PlatformType.UNDEFINED
