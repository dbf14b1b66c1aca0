package haf

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** The library's text element: a Material text in the given color and style. */
object RmvText {

    @Composable
    fun Text(text: String, color: Color, style: TextStyle, modifier: Modifier = Modifier) {
        androidx.compose.material.Text(text = text, modifier = modifier, color = color, style = style)
    }
}
