/*
 * Ties a SavedStateRegistry to a SavedStateOwner's lifecycle and passes bundles to it for restore
 * and save. registerRestarter must run while the lifecycle is still INITIALIZED. performRestore
 * runs it on first use and must be called before the owner reaches STARTED. Instances come only
 * from create, because the constructor is private.
 */
package talnolor

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateController private constructor(@JvmField val owner: SavedStateOwner) {
    val savedStateRegistry = SavedStateRegistry()
    /**
     * Set at the end of registerRestarter, so performRestore calls that method only if it has not
     * completed yet.
     */
    @JvmField
    var restored = false

    fun registerRestarter() {
        val lifecycle = owner.lifecycle
        // Any state other than INITIALIZED throws, before anything is attached.
        if (lifecycle.currentState !== Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.a(Recreator(owner))
        // The registry is attached before the flag is set, so a throw above leaves restored false.
        savedStateRegistry.performAttach(lifecycle)
        this.restored = true
    }

    fun performRestore(savedState: Bundle?) {
        val lifecycle = owner.lifecycle
        if (!restored) {
            registerRestarter()
        }
        // Throws in STARTED and RESUMED, while CREATED is still allowed. If the restarter was
        // never registered and the state is already past INITIALIZED, registerRestarter throws
        // first.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")
        }
        this.savedStateRegistry.f(savedState)
    }

    fun performSave(outBundle: Bundle) {
        this.savedStateRegistry.g(outBundle)
    }

    companion object {

        /**
         * Returns a new instance of [SavedStateController] for the given owner.
         *
         * @param owner the [SavedStateOwner] to back the registry
         */
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }
}
