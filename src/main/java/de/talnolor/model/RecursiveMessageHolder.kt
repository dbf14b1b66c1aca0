/*
 * Lets a message holder expose nested holders for callers to traverse.
 */
package de.talnolor.model

/** A regular [MessageHolder] that also provides access to other [MessageHolder]s */
interface RecursiveMessageHolder : MessageHolder {
    val childMessageHolders: List<MessageHolder>
}
