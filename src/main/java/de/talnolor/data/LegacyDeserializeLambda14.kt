/*
 * Decodes each received string with decodeTariffData and stores the result as the captured
 * builder's tariff.
 */
package de.talnolor.data

import de.talnolor.data.json.decodeTariffData

private class TariffSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setTariff(decodeTariffData(it))
    }
}
