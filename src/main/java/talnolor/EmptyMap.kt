/*
 * A serializable singleton for the empty read-only map. Its entries, keys and values are the
 * shared empty set and list. readResolve returns the singleton, so deserializing yields the same
 * object and never a second instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import java.io.Serializable

/**
 * `EmptyMap` is an immutable empty map (read-only) which is serializable.
 * @see EmptySet
 * @see EmptyList
 */
object EmptyMap : Map<Nothing, Nothing>, Serializable {

    private const val serialVersionUID: Long = 8246714829545688274L
    private fun readResolve(): Any = EmptyMap

    /**
     * Any empty Map counts as equal whatever its key and value types. hashCode is therefore 0, the
     * sum over no entries, as the Map contract requires.
     */
    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"
    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Nothing): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Nothing): Nothing? = null
    override val entries: Set<Map.Entry<Nothing, Nothing>> get() = EmptySet
    override val keys: Set<Nothing> get() = EmptySet
    override val values: Collection<Nothing> get() = EmptyList
}
