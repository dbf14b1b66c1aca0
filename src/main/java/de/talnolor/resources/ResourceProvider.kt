/*
 * Declares the lookup of string and plural resources that Text resolves against.
 */
package de.talnolor.resources

interface ResourceProvider {
    fun getString(res: StringResource, formatArgs: List<Any>): String
    fun getPluralString(res: PluralStringResource, quantity: Int, formatArgs: List<Any>): String
}
