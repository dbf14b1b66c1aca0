/*
 * Sealed base that fixes each presenter's variant at construction, so a when over presenters can
 * be exhaustive.
 */
package de.talnolor.messages

sealed class MessagePresenter(val variant: MessageVariant)
