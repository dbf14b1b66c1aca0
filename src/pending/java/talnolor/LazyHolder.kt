/*
 * Holds one shared ProvidedLocal with a null default, and getDefault returns it every time.
 */
package talnolor

object LazyHolder {
    private val defaultInstance: ProvidedLocal<LocalValue?> = localOf { null }
    fun getDefault(): ProvidedLocal<LocalValue?> = defaultInstance
}
