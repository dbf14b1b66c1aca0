/*
 * A shared Function0 that does nothing when invoked and returns Unit.
 */
package talnolor

internal object EmptyUnitFunction : Function0<Unit> {

    override fun invoke() {
    }

}
