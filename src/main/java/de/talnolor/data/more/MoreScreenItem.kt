/*
 * Holds one entry's data: an optional action, integer fields defaulting to 0, an optional appId
 * and an enabled flag.
 */
package de.talnolor.data.more

import de.talnolor.app.menu.navigationactions.MoreScreenAction

data class MoreScreenItem(
    val action: MoreScreenAction? = null,
    var title: Int = 0,
    var desc: Int = 0,
    var icon: Int = 0,
    var appId: String? = null,
    var actionTargetRes: Int = 0,
    var enabled: Boolean = true,
)
