/*
 * Recursive helpers for walking a PerlComponent chain, where leftLink leads forward and rightLink
 * backward. Each call recurses once per item, so the stack depth grows with the chain length.
 */
package de.talnolor.utils

import de.talnolor.ui.view.perl.PerlComponent

/**
 * Returns the first perl from this one forward that matches, including this one, or the last perl
 * if none does.
 */
fun PerlComponent.findFirstOrGetLast(condition: (PerlComponent) -> Boolean): PerlComponent {
    return if (condition(this)) this else leftLink?.findFirstOrGetLast(condition) ?: this
}

/**
 * Visits this perl, then the following ones, stopping after between is visited; a null between
 * runs to the end.
 */
fun PerlComponent.forAllNextPerlsDo(between: PerlComponent? = null, what: (PerlComponent) -> Unit) {
    what(this)
    if (this != between) {
        leftLink?.forAllNextPerlsDo(between, what)
    }
}

/**
 * Visits the whole chain in order: the earlier perls, then this one, then the later ones.
 */
fun PerlComponent.forAllPerlsDo(what: (PerlComponent) -> Unit) {
    rightLink?.forAllPreviousPerlsDo(null, what)
    what(this)
    leftLink?.forAllNextPerlsDo(null, what)
}

/**
 * Recurses backward first, so perls are visited in forward order ending with this one; the walk
 * starts at between, or at the head when between is null.
 */
fun PerlComponent.forAllPreviousPerlsDo(between: PerlComponent? = null, what: (PerlComponent) -> Unit) {
    if (this != between) {
        rightLink?.forAllPreviousPerlsDo(between, what)
    }
    what(this)
}

fun PerlComponent.getFirst(): PerlComponent {
    return rightLink?.getFirst() ?: this
}

fun PerlComponent.getLast(): PerlComponent {
    return leftLink?.getLast() ?: this
}
