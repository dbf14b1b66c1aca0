package de.talnolor.modules

import de.talnolor.data.Connection
import de.talnolor.data.ExternalContentObject
import de.talnolor.modules.tariff.TariffLinkInfo

/**
 * Contract that provides a dependency to
 * get a more details link about a [ExternalContentObject]
 */
interface TariffHandlerContract {
    /**
     * Gets a more details link for the given [ExternalContentObject]
     *
     * @param eco The [ExternalContentObject] for which a link should be returned
     * @param reqContext The optional [Connection] that provides an additional context
     */
    fun getExtContLink(eco: ExternalContentObject, reqContext: Connection? = null): TariffLinkInfo

    /**
     * None of these members has a default, so each implementation must supply a URL, a title and
     * its own open behaviour.
     */
    interface TariffLink {
        fun getUrl(): String
        fun open()
        fun getTitle(): String
    }
}
