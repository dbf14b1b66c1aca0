/*
 * Starts the effect on activation and keeps its Disposable, then disposes and clears it on detach;
 * attach does nothing.
 */
package talnolor

class EffectHandler(
    private val effect: EffectScope.() -> Disposable
) : EffectLifecycle {
    private var disposable: Disposable? = null

    override fun onAttach() {}

    override fun onDetach() {
        disposable?.dispose()
        disposable = null
    }

    override fun onActivate() {
        disposable = effect(effectScope)
    }
}
