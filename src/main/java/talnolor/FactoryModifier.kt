/*
 * Modifier element that carries inspector info and a factory building a Modifier from a Modifier,
 * Composer and Int.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

open class FactoryModifier(
    inspectorInfo: Function1<InspectorInfo, Unit>,
    val factory: Function3<Modifier, Composer, Int, Modifier>
) : InspectorValueInfo(inspectorInfo), Modifier.Element
