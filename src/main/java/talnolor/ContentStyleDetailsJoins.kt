package talnolor

/*
 * Joins: what the connection details' sharing row (de.talnolor.rmv.ui.sharing.RmvContentStyleDetailsView) and its
 * deep-link callback (RequestCallback) call (the row's Kotlin members read in their Java forms stand beside it, in
 * de/talnolor/rmv/ui/sharing/ContentStyleDetailsJoins.kt).
 */

/** The taxi providers' content ([ConnectionTariffs.createProviderContent] gives it for taxide and taxi_deutschland). */
typealias TaxiClusterStyle = MvgMeinRadTaxiClusterStyle

/** [ConnectionTariffs.trackSharing] as the top-level call RequestCallback makes. */
fun trackSharing(si: LocationContent, withMap: Boolean) = ConnectionTariffs.trackSharing(si, withMap)
