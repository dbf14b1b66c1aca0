/*
 * A shared Function0 whose invoke returns Unit and does nothing.
 */
package talnolor

internal object NoOpLambda: Function0<Unit> {
        override operator fun invoke() {}
}
