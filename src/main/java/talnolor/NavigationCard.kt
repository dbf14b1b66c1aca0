package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.Stop
import de.talnolor.resources.Text
import de.talnolor.utils.StringUtils

/**
 * A navigation card: the view model of one page of a followed trip, showing the section at [sectionIndex] of
 * [connection]. The card is the live one while the trip's current section lies in its progress range
 * ([minProgress]..[maxProgress], by default the sections from [getPreviousIndex] to [getNextIndex]).
 */
abstract class Card(
    val connection: Connection,
    val sectionIndex: Int,
    val navigationProgress: LiveData<*>
) {

    /** The section this card shows. */
    val section: ConSection
        get() = connection.getSection(sectionIndex)

    val departureStop: Stop
        get() = section.departureStop

    val arrivalStop: Stop
        get() = section.arrivalStop

    /** First section index of the card's progress range. */
    open val minProgress: Int
        get() = getPreviousIndex()

    /** Last section index of the card's progress range. */
    open val maxProgress: Int
        get() = getNextIndex()

    /** Index of the first section the card covers: its own. */
    open fun getPreviousIndex(): Int = sectionIndex

    /** Index of the last section the card covers: its own. */
    open fun getNextIndex(): Int = sectionIndex

    fun getFirstSectionIndex(): Int = minProgress

    fun getLastSectionIndex(): Int = maxProgress

    /** The card's head text in a navigation state: by default its section's header. */
    open fun getText(navigationState: NavigationProgress?): Text =
        StringUtils.getConSectionHeaderText(section) ?: Text.FromString("")

    /** The card's title: its text in the trip's current progress. */
    open fun buildTitle(context: Context?): Text = getText(navigationProgress.value as? NavigationProgress)

    /** The card's stops line for the progress within its section; a card that shows no ride has none. */
    open fun buildStopsText(ob: StopProgress?): Text? = null
}
