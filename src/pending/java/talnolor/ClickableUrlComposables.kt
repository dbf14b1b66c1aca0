/*
 * Shows annotated text and turns a click offset into an onClick call with a string taken from the
 * first item returned for that offset; nothing happens when there is none.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

private object NoOpClickHandler : (tc6) -> Unit {
    override fun invoke(it: tc6) {}
}

@Composable
public fun ClickableUrlText(
    text: AnnotatedString,
    modifier: Modifier = Modifier.a_5,
    style: TextStyle = TextStyle.d.a(),
    softWrap: Boolean = true,
    overflow: Int = wc6.a.a(),
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (tc6) -> Unit = NoOpClickHandler,
    onClick: (String) -> Unit
) {
    // Keyed on text and onClick, so the lambda is recreated only when either changes. The cast to
    // jr6 throws for items of any other type.
    val onTextClick: (Int) -> Unit = remember(text, onClick) {
        { offset ->
            text.k(offset, offset).firstOrNull()?.let {
                onClick((it.e() as jr6).a())
            }
        }
    }
    qg0.a(
        text, modifier, style, softWrap, overflow, maxLines, onTextLayout, onTextClick
    )
}
