package de.talnolor.ui.view.perl

import androidx.annotation.ColorInt

/**
 * The colours a [PerlComponent]'s lines and marker are drawn in.
 */
object PerlAgent {

    /**
     * The colour drawn for a line or marker coloured [color]: in single-colour mode ([singleColor], the config's
     * PERL_MODE SINGLECOLOR) or without a colour of its own (0) it is [defaultColor]; a non-zero [state] draws it in
     * [expiredColor], the colour of the passed part of the line.
     */
    @ColorInt
    fun mapState(
        @ColorInt color: Int,
        singleColor: Boolean,
        state: Int,
        @ColorInt defaultColor: Int,
        @ColorInt expiredColor: Int
    ): Int = when {
        state != 0 -> expiredColor
        singleColor || color == 0 -> defaultColor
        else -> color
    }
}
