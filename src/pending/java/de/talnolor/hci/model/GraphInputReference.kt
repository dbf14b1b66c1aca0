package de.talnolor.hci.model

import talnolor.Serializable2
import talnolor.createBoundProperty
import talnolor.createUnboundProperty

@Serializable2
class GraphInputReference(

    var arrLoc: Location2? = null,

    var depLoc: Location2? = null,

    var date: String? = null,

    var jid: String? = null,

    var method: HCIStructGraphMethod = HCIStructGraphMethod.JOURNEY_COURSE,

    var time: String? = null

)
{
    init
    {
        // Every field is registered under the same four SMARTVMS tags, so a new field needs its
        // own line with those tags.
        createUnboundProperty(::arrLoc, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createUnboundProperty(::depLoc, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createUnboundProperty(::date, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createUnboundProperty(::jid, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        // Only method uses the bound form, passed JOURNEY_COURSE, the same value as its
        // constructor default.
        createBoundProperty(HCIStructGraphMethod.JOURNEY_COURSE, ::method,"SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createUnboundProperty(::time, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    }
}
