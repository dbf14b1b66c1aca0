package talnolor

/** Join: HimSearchRequestFactory imports the HIM search's filter as `talnolor.HimFilter`; it is the server model's. */
typealias HimFilter = de.talnolor.hci.model.HimFilter
