/*
 * Function object that maps a TariffInfoBoxDefinition to its name.
 */
package talnolor

import de.talnolor.tariff.TariffInfoBoxDefinition

object TariffFieldSelector : Function1<TariffInfoBoxDefinition, Any?> {
    override fun invoke(it: TariffInfoBoxDefinition): Any? {
        return it.name
    }
}
