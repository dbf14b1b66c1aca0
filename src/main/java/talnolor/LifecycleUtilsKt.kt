package talnolor

fun LifecycleProvider.asLifecycleState(): LifecycleScope {
    return lifecycle.getLifecycleScope()
}
