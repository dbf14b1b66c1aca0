/*
 * Lets a StringResource be called with arguments to build a resource-backed Text.
 */
package de.talnolor.resources

operator fun StringResource.invoke(vararg args: Any): Text =
    Text.FromResource(this, *args)
