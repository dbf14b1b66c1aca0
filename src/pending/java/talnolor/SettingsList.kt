/*
 * Holds Setting objects with distinct keys, compares lists by their items in order, and tells
 * whether any setting is enabled.
 */
package talnolor

import java.util.ArrayList

class SettingsList(
    vararg settings: Setting
) {

    /**
     * groupBy keeps first-seen order; a repeated key makes require throw IllegalArgumentException.
     */
    val items: List<Setting> = ArrayList(
        settings
            .groupBy { it.key }
            .map {
                require(it.value.size == 1) {
                    "'${it.key}' must be unique. Actual [ [${it.value.joinToString(", ")}]"
                }

                it.value[0]
            }
    )

    /**
     * False when the list is empty.
     */
    val valid: Boolean = items.any { it.isEnabled }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is SettingsList) return false

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {

        return items.hashCode()
    }
}
