package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param showInPushHistory Gibt an, ob Neuigkeiten im Push-Verlauf angezeigt werden oder nicht
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCINewsFeed")
class NewsFeed(
    val channels: List<NewsFeedChannel> = emptyList(),
    /**
     * Gibt an, ob Neuigkeiten im Push-Verlauf angezeigt werden oder nicht
     */
    val showInPushHistory: Boolean = false,
) {
    /**
     * An absent channels list decodes as empty, and an absent showInPushHistory decodes as false.
     */
    companion object 
}
