package de.talnolor.hci.model

/**
 * A service answer that carries one keyed data entry, or none. No service method of the app answers with it
 * (HCIServiceResultFrameSerializer maps none to it), so the handler's key lookups find nothing in the answers this
 * server sends.
 */
open class DataResult(
    @JvmField val entry: DataEntry? = null,
) : HCIServiceResult()
