/*
 * Builds cached serializers for four enums that carry a wire value, and exposes each one through
 * an extension serializer() on the enum's companion.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/*
 * The serializers, in the serialization plugin's form, of the @Serializable enums that carry their wire value
 * (JourneyFilter's type and mode, the GIS filter's type and mode): each constant is sent under its value.
 */

private val journeyFilterTypeSerializer: KSerializer<HCIJourneyFilterType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
    val values = HCIJourneyFilterType.values()
    // The names are taken from each constant's value in values() order, so position i in the names
    // array belongs to values()[i].
    createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIJourneyFilterType", values, Array(values.size) { values[it].value }, arrayOfNulls(values.size), null)
}

/**
 * Built on first use. PUBLICATION lets concurrent first reads each build a serializer, but only
 * one is stored and returned to all callers.
 */
private val journeyFilterModeSerializer: KSerializer<HCIJourneyFilterMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
    val values = HCIJourneyFilterMode.values()
    createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIJourneyFilterMode", values, Array(values.size) { values[it].value }, arrayOfNulls(values.size), null)
}

/**
 * An extension on the companion is used only where the companion has no member serializer() of its
 * own, since members win over extensions.
 */
fun HCIJourneyFilterType.Companion.serializer(): KSerializer<HCIJourneyFilterType> = journeyFilterTypeSerializer

fun HCIJourneyFilterMode.Companion.serializer(): KSerializer<HCIJourneyFilterMode> = journeyFilterModeSerializer

private val hCIGisFilterModeSerializer: KSerializer<HCIGisFilterMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
    val values = HCIGisFilterMode.values()
    createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIGisFilterMode", values, Array(values.size) { values[it].value }, arrayOfNulls(values.size), null)
}

fun HCIGisFilterMode.Companion.serializer(): KSerializer<HCIGisFilterMode> = hCIGisFilterModeSerializer

private val hCIGisFilterTypeSerializer: KSerializer<HCIGisFilterType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
    val values = HCIGisFilterType.values()
    createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIGisFilterType", values, Array(values.size) { values[it].value }, arrayOfNulls(values.size), null)
}

fun HCIGisFilterType.Companion.serializer(): KSerializer<HCIGisFilterType> = hCIGisFilterTypeSerializer
