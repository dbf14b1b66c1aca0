/*
 * Callback for a location string. It records the sharing with false when a dialog is given, then
 * runs FragmentAttachCoroutine in the parent fragment's view lifecycle scope, which cancels it
 * with that view.
 */
package talnolor

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RequestCallback(
            private val dialog : SharingLocationInfo?,
            private val fragment: ConnectionSectionAdapter,
        ) : (String) -> Unit {
            override fun invoke(location: String) {
                if (dialog != null) {
                    trackSharing(dialog, false)
                }
                fragment.parentFragment.viewLifecycleOwner.lifecycleScope.launch {
                    FragmentAttachCoroutine(location, fragment)
                }
            }
        }
