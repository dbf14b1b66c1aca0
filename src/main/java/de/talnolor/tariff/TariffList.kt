/*
 * Serializable tariff list model that exposes its messages by index and its tariff groups as child
 * message holders.
 */
package de.talnolor.tariff

import de.talnolor.app.MainConfig
import de.talnolor.data.Message
import de.talnolor.data.RecursiveMessageHolder
import kotlinx.serialization.Serializable

/**
 * When listMode is omitted, including during deserialization, its default is read from the
 * MainConfig singleton at construction; externalLink has no default, so it must always be
 * supplied.
 */
@Serializable
public data class TariffList(
    val tariffGroups: List<TariffGroup> = mutableListOf(),
    val hasOverviewTariff: Boolean = false,
    val showTariffListButton: Boolean = false,
    val externalLink: ExternalLink?,
    val quickActionExternalLink: ExternalLink? = null,
    val overviewActionExternalLink: ExternalLink? = null,
    val stickyActionExternalLink: ExternalLink? = null,
    val messages: List<Message?> = mutableListOf(),
    val listMode: MainConfig.TariffListMode = MainConfig.getInstance().detailsTariffListMode,
    val showTariffInfoBoxesInDetails: Boolean = true
) : RecursiveMessageHolder {

    // The tariff groups are the nested message holders of this list
    override fun getChildMessageHolders(): List<TariffGroup> {
        return tariffGroups
    }

    override fun getMessage(index: Int): Message? {
        // Out-of-range indices yield null, the same as a stored null entry.
        return messages.getOrNull(index)
    }

    override fun getMessageCount(): Int {
        // Null entries are counted, so an index below this count can still return null.
        return messages.size
    }

}
