package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Adds an element whose [factory] builds the actual modifier once the chain is materialized.
 */
fun Modifier.composed(
    inspectorInfo: InspectorInfoScope.() -> Unit = InspectableValues.noInspectorInfo(),
    factory: Modifier.(Composer, Int) -> Modifier
): Modifier =
    then(ComposedElement(inspectorInfo, factory))

/**
 * Replaces every [ComposedElement] in [modifier] by the modifier built by its factory.
 */
fun Composer.materialize(modifier: Modifier): Modifier {
    if (modifier.a(NotComposedPredicate)) return modifier
    e(1219399079)
    val result = modifier.foldIn<Modifier>(Modifier) { acc, element ->
        acc.then(
            if (element is ComposedElement) {
                @Suppress("UNCHECKED_CAST")
                val factory = element.factory as Modifier.(Composer, Int) -> Modifier
                // Factories always get the empty Modifier as receiver and 0 as changed flags.
                val composedModifier = factory(Modifier, this, 0)
                // A factory may itself return composed elements, so its result is materialized
                // recursively until none remain.
                materialize(composedModifier)
            } else {
                element
            }
        )
    }
    N()
    return result
}
