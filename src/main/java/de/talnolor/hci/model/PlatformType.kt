package de.talnolor.hci.model

/**
 * Join: HciPlatform names the platform type by this name; PlatformConverter (Java) by [HciPlatformType].
 */
typealias PlatformType = HciPlatformType
