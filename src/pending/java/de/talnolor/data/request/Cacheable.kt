package de.talnolor.data.request

import haf.b0

/**
 * A cacheable request. This interface adds methods for cache modification.
 */
interface Cacheable {

    /**
     * Sets the cache mode and cache file for this request. Does nothing by default.
     */
    @Deprecated("")
    fun setCacheMode(mode: b0, filename: String) {
    }
}
