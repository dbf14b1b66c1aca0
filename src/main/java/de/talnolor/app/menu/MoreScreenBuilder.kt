/*
 * Collects more-screen groups in call order. Each group call creates a group builder, runs its
 * configure block at once, and exposes the result read-only through groups.
 */
package de.talnolor.app.menu

import androidx.annotation.StringRes
import java.util.ArrayList

class MoreScreenBuilder internal constructor() {
    private val groupList = ArrayList<MoreScreenGroupBuilder>()
    val groups: List<MoreScreenGroupBuilder> get() = groupList

    fun group(@StringRes title: Int = 0, configure: MoreScreenGroupBuilder.() -> Unit) {
        groupList += MoreScreenGroupBuilder(title).apply(configure)
    }
}
