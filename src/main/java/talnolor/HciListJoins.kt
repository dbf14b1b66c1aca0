package talnolor

/**
 * The list lookup in the extension form its callers use (`common.icoList.getListItemOrNull(iconX)`; ExternalContentFactory,
 * StopSequences, ...): a null list, a null index or an index out of range gives null. HciConverters.kt (not compiled)
 * declares the same extension; the static form stands in HciConvertersObject.kt.
 */
fun <T> List<T>?.getListItemOrNull(index: Int?): T? = HciConverters.getListItemOrNull(this, index)
