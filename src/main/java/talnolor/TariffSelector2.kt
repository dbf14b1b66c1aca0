/*
 * Function object that maps a tariff info box definition to its subline.
 */
package talnolor

import de.talnolor.tariff.TariffInfoBoxDefinition

object TariffSelector2 : (TariffInfoBoxDefinition) -> Any? {
    override fun invoke(it: TariffInfoBoxDefinition): Any? = it.subline
}
