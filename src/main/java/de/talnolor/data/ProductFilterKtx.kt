/*
 * Treats option flags as bit masks.
 */
package de.talnolor.data

fun ProductFilter.findOptionWithFlag(flag: Int): ProductFilterOption? {
    // Any shared bit matches, so flag 0 never does.
    return options.firstOrNull { opt -> opt.flag and flag != 0 }
}

fun ProductFilter.combinedFlags(): Int {
    var i = 0
    options.forEach {
        // Only selected options contribute, so none selected yields 0.
        i = i or (if (it.isSelected) it.flag else 0)
    }
    return i
}

fun ProductFilter.flagArray(): IntArray {
    return options.map { it.flag }.toIntArray()
}
