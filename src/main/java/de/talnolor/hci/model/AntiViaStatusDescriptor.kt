/*
 * Builds an enum descriptor for AntiViaStatus from its serial name, its constants, four listed
 * names, four null entries and a trailing null.
 */
package de.talnolor.hci.model

import talnolor.Function0
import talnolor.createEnumDescriptor

object AntiViaStatusDescriptor : Function0<Any> {
    override fun invoke(): Any {
        return createEnumDescriptor("de.talnolor.hci.model.HCIAntiViaStatus", enumValues<AntiViaStatus>(), arrayOf(
                "NCAVM",
                "NCAVO",
                "NPAVM",
                "NPAVO"
        ), arrayOfNulls(4), null)
    }

}
