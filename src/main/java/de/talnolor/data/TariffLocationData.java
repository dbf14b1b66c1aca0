package de.talnolor.data;

/**
 * Represents a physical or logical location for a tariff.
 *
 * @see TariffData
 * @see TariffProductData
 */
public interface TariffLocationData {
}
