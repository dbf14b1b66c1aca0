package de.talnolor.data.request

import de.talnolor.data.Stop

/**
 * A way from one stop to another: a whole connection or one of its sections.
 */
interface Transition {
    val fromStop: Stop

    val time: Int

    val distance: Int

    val toStop: Stop
}
