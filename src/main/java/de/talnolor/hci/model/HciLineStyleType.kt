package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The line style of a draw style (HCILineDrawStyle.lineStyle): HciConverters.toStyledLine draws DOT dotted and every
 * other style solid. SOLID is the style they draw otherwise.
 */
enum class HciLineStyleType {
    SOLID, DOT;

    companion object {
        private val cachedSerializer: KSerializer<HciLineStyleType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCILineStyleType", values(), arrayOf("SOLID", "DOT"), arrayOf(null, null), null)
        }

        fun serializer(): KSerializer<HciLineStyleType> = cachedSerializer
    }
}
