/*
 * Binds a mutable property reference to one HCIJourneyPath's _structGraphEdgeX: get reads that
 * instance's current list, and set replaces it after casting the argument to List<Int>.
 */
package de.talnolor.hci.model

import kotlin.jvm.internal.MutablePropertyReference0Impl

class StructGraphEdgeXReference(`$reciever`: HCIJourneyPath) : MutablePropertyReference0Impl(`$reciever`, de.talnolor.hci.model.HCIJourneyPath::class.java, "_structGraphEdgeX", "get_structGraphEdgeX()Ljava/util/List;", 0) {
        override fun get() = (receiver as HCIJourneyPath)._structGraphEdgeX
        override fun set(value: Any?) {
            (receiver as HCIJourneyPath)._structGraphEdgeX = value as List<Int>
        }
    }
