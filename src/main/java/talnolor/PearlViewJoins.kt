package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/*
 * Joins (the connection "pearl" views): Kotlin file-facade functions that the views call like objects.
 */

/** androidx.core's ViewGroupKt (a view group's children as a sequence). */
object ViewGroups {
    @JvmStatic
    fun getChildren(group: ViewGroup): Sequence<View> = group.children
}

/** kotlin.sequences' SequencesKt (the first element of a sequence; throws when it is empty). */
object ObjectUtils {
    @JvmStatic
    fun <T> first(sequence: Sequence<T>): T = sequence.first()
}

/**
 * Whether [this] section is cancelled: its journey is marked CANCEL, or its first stop is cancelled for departure or
 * its last stop for arrival (the rule the connection details apply to the whole connection).
 */
val de.talnolor.data.ConSection.isCanceled: Boolean
    get() = (this as? de.talnolor.data.JourneyConSection)?.journey?.problemState ==
        de.talnolor.data.TalnolorDataTypes.ProblemState.CANCEL ||
        departureStop.isDepartureCanceled || arrivalStop.isArrivalCanceled
