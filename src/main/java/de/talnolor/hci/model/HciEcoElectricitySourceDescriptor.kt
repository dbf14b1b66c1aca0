/*
 * Builds, on each invoke call, an enum serializer named "HCIEcoElectricitySource" that gives
 * HciEcoElectricitySource values the names "eur", "nor" and "std", without annotations.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object HciEcoElectricitySourceDescriptor : Function0<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEcoElectricitySource", HciEcoElectricitySource.values(), arrayOf("eur", "nor", "std"), arrayOf<Array<Annotation>?>(null, null, null), null);
    }
}
