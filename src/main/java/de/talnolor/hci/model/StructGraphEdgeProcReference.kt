/*
 * Binds a mutable property reference to one HCIJourneyPath's _structGraphEdgeProc: get reads that
 * instance's current list, and set replaces it after casting the argument to List<Int>.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class StructGraphEdgeProcReference(`$reciever`: HCIJourneyPath) : MutablePropertyReference0Impl(`$reciever`, de.talnolor.hci.model.HCIJourneyPath::class.java, "_structGraphEdgeProc", "get_structGraphEdgeProc()Ljava/util/List;", 0) {
        override fun get() = (receiver as HCIJourneyPath)._structGraphEdgeProc
        override fun set(value: Any?) {
            (receiver as HCIJourneyPath)._structGraphEdgeProc = value as List<Int>
        }
    }
