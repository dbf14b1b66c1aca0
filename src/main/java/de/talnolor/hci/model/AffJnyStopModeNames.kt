/*
 * Each call to invoke builds the AffJnyStopMode serializer named
 * "de.talnolor.hci.model.HCIAffJnyStopMode" from values(), the names ALL, IMP and OFF, and three
 * nulls.
 */
package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

public object AffJnyStopModeNames: Function0<KSerializer<AffJnyStopMode>> {
    public override operator fun invoke(): KSerializer<AffJnyStopMode> =
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIAffJnyStopMode", AffJnyStopMode.values(), arrayOf("ALL",
            "IMP", "OFF"), arrayOf(null, null, null), null)
}
