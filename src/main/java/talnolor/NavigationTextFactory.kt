package talnolor

import android.content.Context
import de.talnolor.data.Connection
import de.talnolor.utils.StringUtils

/**
 * Texts of a followed trip.
 */
object NavigationTextFactory {

    /**
     * The text of the trip's progress: the header of the current section ([currentStep] of [totalSteps] sections), or of
     * the first section before the trip's first departure.
     */
    @JvmStatic
    fun createText(context: Context, connection: Connection, currentStep: Int, totalSteps: Int): String {
        if (connection.sectionCount == 0) {
            return ""
        }
        val index = currentStep.coerceIn(0, connection.sectionCount - 1)
        return StringUtils.getConSectionHeaderText(context, connection.getSection(index)) ?: ""
    }
}
