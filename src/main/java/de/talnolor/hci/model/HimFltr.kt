package de.talnolor.hci.model

/*
 * Join: the message search's filter under the name HimSearchRequest uses (`himFltrL`); the same model as the one
 * HimSearchRequestFactory builds, [HimFilter] (serial name HCIHimFilter).
 */
typealias HimFltr = HimFilter
