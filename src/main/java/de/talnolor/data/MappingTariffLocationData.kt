/*
 * Wraps a TariffLocationDataModel as a TariffLocationData and adds no members of its own.
 */
package de.talnolor.data

class MappingTariffLocationData(val model: TariffLocationDataModel) : TariffLocationData {
}
