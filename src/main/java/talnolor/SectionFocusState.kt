package talnolor

import de.talnolor.data.ConSection
import de.talnolor.data.Connection

/**
 * Holds a connection together with its focused section and three flags.
 */
class SectionFocusState(
    val connection: Connection,
    val focusedSection: ConSection,
    val isFirstSection: Boolean,
    val isLastSection: Boolean,
    val isFocused: Boolean
)
