/*
 * Holds shared composable lambda wrappers, each created with the same id its body passes to
 * traceEventStart.
 */
package talnolor

/**
 * Singleton to store composable lambdas.
 */
object DialogComposables {
    @JvmField
    val closeButtonLambda = ComposableLambdaFactory.composableLambdaInstance(1990015531, false,
            CloseButtonContent
        )

    /**
     * DialogSampleContent passes this as the base dialog's text content.
     */
    @JvmField
    val dialogTextLambda =  ComposableLambdaFactory.composableLambdaInstance(-1452511237, false,
            DialogTextContent
        )

    init {
        ComposableLambdaFactory.composableLambdaInstance(-187093666, false,
            DialogSampleContent
        )
    }
}
