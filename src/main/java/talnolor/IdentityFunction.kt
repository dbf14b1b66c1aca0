/*
 * Singleton one-argument function that returns its argument unchanged, used as identityKeyFn in
 * ValueMappings.
 */
package talnolor

internal object IdentityFunction : (Any?) -> Any? {
    override fun invoke(value: Any?) = value
}
