package talnolor

/**
 * Invokes [callback] with the value 1.
 */
class ForwardingLambda2(
    val callback: Function1<Int, Unit>
) : Function0<Unit> {

    override operator fun invoke() {
        // The argument is fixed at 1, so a one-argument callback can be used where a no-argument
        // function is expected.
        callback.invoke(1)
    }
}
