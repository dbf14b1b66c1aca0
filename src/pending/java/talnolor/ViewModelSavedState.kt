/*
 * Provides saved state built from the bundles of the per-key handles held by viewModel, together
 * with restored state nobody has claimed yet. performRestore merges the registry's bundle under
 * the handles-provider key into restoredState. consumeRestoredState then hands out one key's
 * bundle at a time and removes it. saveState writes the unclaimed entries and then each handle's
 * non-empty state.
 */
package talnolor

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.q
import androidx.savedstate.SavedStateRegistry

internal class ViewModelSavedState(
    private val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner
) : SavedStateRegistry.SavedStateProvider {

    private val viewModel by lazy {
        q.e(viewModelStoreOwner)
    }

    private var restored = false
    private var restoredState: Bundle? = null

    override fun saveState(): Bundle {
        val bundle = Bundle()

        restoredState?.run { bundle.putAll(this) }

        // Handles are written after the restored entries, so a handle's state replaces an
        // unclaimed entry under the same key.
        for ((key, value) in viewModel.handles) {
            val savedState = value.savedStateProvider().saveState()
            if (savedState != Bundle.EMPTY) bundle.putBundle(key, savedState)
        }

        restored = false

        return bundle
    }

    fun consumeRestoredState(key: String): Bundle? {
        performRestore()
        return restoredState?.getBundle(key).also {
            restoredState?.remove(key)
            if (restoredState?.isEmpty == true) restoredState = null
        }
    }

    private fun performRestore() {
        if (!restored) {
            val handlesProvider = savedStateRegistry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider")
            val bundle = Bundle()

            restoredState?.run { bundle.putAll(this) }
            handlesProvider?.run { bundle.putAll(this) }

            restoredState = bundle
            restored = true

            // Make sure the view model holding the handles is created.
            viewModel
        }
    }
}
