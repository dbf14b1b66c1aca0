/*
 * Contract for types exposing all their messages as one read-only list.
 */
package de.talnolor.model

/**
 * Bundles messages in a central list.
 */
interface MessageHolder {
    val messages: List<Message>
}
