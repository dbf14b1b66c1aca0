package de.talnolor.app.menu

import de.talnolor.data.more.MoreScreenGroup

/** The More screen's groups and entries as its configuration lists them (see [MoreScreenBuilderKt]). */
fun buildMoreScreenItems(): List<MoreScreenGroup> = MoreScreenBuilderKt.buildMoreScreenItems()
