/*
 * A modifier element that passes its inspector function to InspectorInfoBase and holds one inner
 * element, created with it and returned by getElement.
 */
package talnolor

import androidx.compose.ui.Modifier

class InspectableModifier(inspectorInfo: Function1<Any?, Any?>) :
    InspectorInfoBase(inspectorInfo), Modifier.Element {

    private val element = ElementImpl()

    fun getElement(): ElementImpl {
        return element
    }

    inner class ElementImpl : Modifier.Element
}
