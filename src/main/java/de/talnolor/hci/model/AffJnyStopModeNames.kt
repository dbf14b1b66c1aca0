package de.talnolor.hci.model

import talnolor.aa2
import talnolor.k23
import talnolor.createAnnotatedEnumSerializer

/**
 * ALL, IMP and OFF are paired by position with AffJnyStopMode.values(). The null array also has
 * three entries.
 */
public object AffJnyStopModeNames: aa2<k23<AffJnyStopMode>> {
    public override operator fun invoke(): k23<AffJnyStopMode> =
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIAffJnyStopMode", AffJnyStopMode.values(), arrayOf("ALL",
            "IMP", "OFF"), arrayOf(null, null, null), null)
}
