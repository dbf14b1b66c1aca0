/*
 * Holds restored values and live value providers per key. consumeRestored hands out restored
 * values one at a time, registerProvider adds providers that performSave later queries, and
 * performSave writes their current values over whatever restored entries remain unconsumed.
 * Several providers may share a key; their values are saved as a list and handed back one per
 * consume call, in registration order.
 */
package talnolor

import androidx.compose.runtime.saveable.SaveableStateRegistry

/**
 * Implementation of [SaveableStateRegistry].
 *
 * [canBeSaved] function decides which values from the registered providers can be saved.
 *
 * Values are saved when [performSave] call is triggered.
 */
class SaveableStateRegistryImpl(
    restored: Map<String, List<Any?>>?,
    private val canBeSaved: (Any) -> Boolean
) : SaveableStateRegistry {
    private val restored: MutableMap<String, List<Any?>> =
        restored?.toMutableMap() ?: mutableMapOf()
    private val registered = mutableMapOf<String, MutableList<() -> Any?>>()

    override fun canSave(value: Any) = canBeSaved(value)

    override fun performSave(): Map<String, List<Any?>> {
        val map = restored.toMutableMap()
        registered.forEach { (key, list) ->
            if (list.size == 1) {
                val value = list[0]()
                if (value != null) {
                    check(canSave(value))
                    map[key] = listOf(value)
                }
            } else {
                // With several providers, nulls stay in place so each position lines up with its
                // provider's registration order when restored.
                map[key] = buildList(list.size) {
                    repeat(list.size) { index ->
                        list[index]().let { value ->
                            if (value != null) {
                                check(canSave(value))
                            }
                            add(value)
                        }
                    }
                }
            }
        }
        return map
    }

    override fun consumeRestored(key: String): Any? {
        val list = restored.remove(key)
        return when {
            list.isNullOrEmpty() -> null
            // The rest is put back so the next consumer of the same key gets the next value, e.g.
            // [a, b, c] returns a and leaves [b, c].
            list.size > 1 -> {
                restored[key] = list.subList(1, list.size)
                list[0]
            }

            else -> {
                list[0]
            }
        }
    }

    override fun registerProvider(
        key: String,
        valueProvider: () -> Any?
    ): SaveableStateRegistry.Entry {
        require(key.isNotBlank()) { "Registered key is empty or blank" }
        registered.getOrPut(key) { mutableListOf() }.add(valueProvider)
        return object : SaveableStateRegistry.Entry {
            override fun unregister() {
                // The list is re-added only while providers remain, so the key disappears once its
                // last provider unregisters.
                registered.remove(key)?.let {
                    it.remove(valueProvider)
                    if (it.isNotEmpty()) {
                        registered[key] = it
                    }
                }
            }
        }
    }
}
