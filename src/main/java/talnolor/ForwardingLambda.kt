/*
 * Wraps a no-argument action; invoking the wrapper delegates straight to it.
 */
package talnolor

internal class ForwardingLambda(val action: () -> Unit) :
    () -> Unit by action
