/*
 * Predicate that is true for any modifier element that is not a ComposedElement.
 */
package talnolor

import androidx.compose.ui.Modifier

internal object NotComposedPredicate : (Modifier.Element) -> Boolean {
    override fun invoke(it: Modifier.Element): Boolean = (it !is ComposedElement)
}
