/*
 * Builds a sample tariff with an empty product list and a TariffPrice of 10000 in EUR, passing
 * null as the middle argument.
 */
package de.talnolor.data;

public final class TariffDataKt {

    public static final TariffData sample() {
        return new TariffData(
                new java.util.ArrayList<>(),
                new TariffPrice(
                        10000,
                        null,
                        "EUR"
                )
        );
    }
}
