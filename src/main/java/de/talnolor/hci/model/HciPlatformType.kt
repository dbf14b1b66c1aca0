package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The type of a platform (HciPlatform.type), each sent under its own name: the constants PlatformConverter names
 * (platform, stop platform, gate, pier, parking lot, floor, check-in, check-out, ignore, info). HciPlatform
 * names it PlatformType (typealias).
 */
enum class HciPlatformType {
    PL, ST, GA, PI, SL, FL, CI, CO, X, H;

    companion object {
        private val cachedSerializer: KSerializer<HciPlatformType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIPlatformType", values(),
                arrayOf("PL", "ST", "GA", "PI", "SL", "FL", "CI", "CO", "X", "H"), arrayOfNulls(10), null)
        }

        fun serializer(): KSerializer<HciPlatformType> = cachedSerializer
    }
}
