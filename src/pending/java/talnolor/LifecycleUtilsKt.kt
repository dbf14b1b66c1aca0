package talnolor

fun LifecycleProvider.asLifecycleState(): LifecycleScope {
    return getLifecycleScope(lifecycle)
}
