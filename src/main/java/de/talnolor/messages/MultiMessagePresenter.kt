/*
 * Groups single presenters, optionally under a parent message, always as COMBINED.
 */
package de.talnolor.messages

import de.talnolor.model.Message

class MultiMessagePresenter(
    val parentMessage: Message?,
    val messages: List<SingleMessagePresenter>,
) : MessagePresenter(MessageVariant.COMBINED)
