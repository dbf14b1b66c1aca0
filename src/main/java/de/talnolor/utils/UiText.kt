package de.talnolor.utils

import de.talnolor.resources.Text

data class UiText(
    val styledText: StyledText,
    val descriptionText: Text
)
