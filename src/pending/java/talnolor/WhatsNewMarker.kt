/*
 * Stores the configured WHATS_NEW_ID string under the collector's WHATS_NEW key.
 */
package talnolor

suspend fun ValueCollector<Any?, String?>.markWhatsNew() {
    this[StoreKeys.WHATS_NEW] = AppConfig.instance.getString("WHATS_NEW_ID")
}
