/*
 * A no-argument factory whose every invocation returns a new mutableStateOf(false).
 */
package talnolor

object FalseStateFactory : () -> Any {
    override fun invoke(): Any = mutableStateOf(false)
}
