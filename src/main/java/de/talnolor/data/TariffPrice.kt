/*
 * Serializable price record whose amount and upper bound default to -1 and whose prefix, suffix
 * and currency default to null.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffPrice @JvmOverloads constructor(
        val amount:Int=-1,
        val prefix:String?=null,
        val suffix:String?=null,
        val currency:String?=null,
        val upperBound: Int=-1) {

}
