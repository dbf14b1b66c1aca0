/*
 * Anything that resolves through a resource provider into a styled string.
 */
package de.talnolor.utils

import de.talnolor.resources.ResourceProvider

interface StyledElement {
    fun resolveElement(resourceProvider: ResourceProvider): StyledString
}
