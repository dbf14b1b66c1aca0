package de.talnolor.model

/**
 * Retrieve all flat messages ([MessageHolder.messages]) from this [MessageHolder]
 * including all child message holders
 */
public val MessageHolder.flatMessages: List<Message>
    get() = messages + (this as? RecursiveMessageHolder)?.childMessageHolders
        ?.map { it.flatMessages }
        ?.flatten()
        .orEmpty()
