/*
 * Function that maps a tariff info box definition to its toSection value.
 */
package talnolor

import de.talnolor.tariff.TariffInfoBoxDefinition

object TariffValueGetter : Function1<TariffInfoBoxDefinition, Any?> {
    override fun invoke(p1: TariffInfoBoxDefinition): Any? {
        return p1.toSection
    }
}
