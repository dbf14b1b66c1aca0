/*
 * Creates a new Entry from the owner on each invoke.
 */
package talnolor

class EntryFactory(val owner: ConnectionRequestActions) : () -> Any {
    override fun invoke(): Any = owner.Entry()
}
