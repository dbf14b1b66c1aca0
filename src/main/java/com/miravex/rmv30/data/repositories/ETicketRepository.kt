/*
 * Shows the e-ticket and its news item only when the app config allows it and the device has NFC.
 * The news item also stays hidden once it has been dismissed in preferences.
 */
package com.miravex.rmv30.data.repositories

import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.storage.PreferencesStorage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ETicketRepository @Inject constructor(
    private val storage: PreferencesStorage,
    private val nfcAdapter: MockableNfcAdapter,
    appConfig: AppConfig
) {

    /**
     * Both flags are read once, when this singleton is built. Later changes do not affect its
     * answers, while the dismissal flag is read again on every access.
     */
    private val isETicketAvailable: Boolean = appConfig.isETicketAvailable
    private val isNfcAvailable: Boolean = nfcAdapter.isNfcAvailable()

    fun dismissNewsItem() {
        storage.setETicketNewsDismissed(true)
    }

    val shouldShowETicketNews: Boolean
        get() {
            return isETicketAvailable && isNfcAvailable && !storage.isETicketNewsDismissed()
        }

    val shouldShowETicket: Boolean
        get() {
            return isETicketAvailable && isNfcAvailable
        }

}
