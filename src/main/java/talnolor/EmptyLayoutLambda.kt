package talnolor

/**
 * Shared no-op placement block, so empty layouts need no new lambda.
 */
internal object EmptyLayoutLambda : Function1<PlaceableScope, Unit> {

    override fun invoke(scope: PlaceableScope) {
        // do nothing in an empty layout
    }
}
