/*
 * Holds ComposableLambdaInstance wrappers for the sheet lambdas, each keyed by the same number its
 * body passes to traceEventStart.
 */
package talnolor

internal object RouteOptionsSingletons {
    val lambda1 = ComposableLambdaInstance(-1634748123, false, RouteOptionsHeaderLambda)
    val lambda2 = ComposableLambdaInstance(-376328369, false, PublicTransportHeaderLambda)
    val lambda3 = ComposableLambdaInstance(1588347159, false, WalkHeaderLambda)

    /**
     * The SheetContentLambda wrapper is built when this object initializes but is not kept in a
     * field.
     */
    init {
        ComposableLambdaInstance(930592134, false, SheetContentLambda)
    }
}
