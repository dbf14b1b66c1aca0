/*
 * A state value that carries one throwable, finalException.
 */
package talnolor

class FailureState(val finalException: Throwable) : BaseWithDefaults()
