/*
 * Looks up the configuration for a container name and, when one exists, collects the holder's
 * messages with a new MessageCollector.
 */
package de.talnolor.messages

import de.talnolor.model.MessageHolder

/**
 * Collects messages according to a [MessageContainerConfiguration]
 */
class ContainerAwareMessageCollector(private val configuration: MessageContainerConfiguration) {

    /**
     * A container name with no configuration yields an empty list, never null.
     */
    fun getMessagesFor(containerName: String, messageHolder: MessageHolder): List<MessagePresenter> {
        return configuration.getConfiguration(containerName)
            ?.let { MessageCollector(it).getMessagesFor(messageHolder) }
            ?: listOf()
    }
}
