/*
 * Both overloads return the receiver's lifecycle scope from lifecycle.getLifecycleScope().
 */
package talnolor

fun LifecycleProvider.asLifecycleState(): LifecycleScope {
    return lifecycle.getLifecycleScope()
}

fun androidx.lifecycle.LifecycleOwner.asLifecycleState(): LifecycleScope {
    return lifecycle.getLifecycleScope()
}
