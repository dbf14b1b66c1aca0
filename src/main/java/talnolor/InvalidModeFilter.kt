/*
 * Predicate that is true for map modes not valid for the shared validator's type, creating that
 * validator on first use.
 */
package talnolor

import de.talnolor.maps.pojo.MapMode

internal object InvalidModeFilter : (MapMode)->Boolean  {
    override fun invoke(mapMode: MapMode): Boolean {
        if (ModeValidator.instance == null) {
            ModeValidator.instance = ModeValidator()
        }
        return !mapMode.isValid(ModeValidator.instance.type.name)
    }
}
