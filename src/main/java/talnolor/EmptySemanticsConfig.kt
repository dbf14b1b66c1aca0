/*
 * A semantics configuration callback that does nothing with its scope.
 */
package talnolor

internal object EmptySemanticsConfig : (SemanticsScope) -> Unit {
    override fun invoke(scope: SemanticsScope) { }
}
