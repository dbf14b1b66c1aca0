package talnolor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * A tab of a tabbed screen: its [tag] (the id a selection is stored and reported under), its title and icon, and
 * the screen it shows.
 */
data class RssTabEntry(
    val tag: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val talnolorView: Fragment,
)
