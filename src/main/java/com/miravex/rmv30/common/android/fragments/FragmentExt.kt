/*
 * Runs a suspending block only while the fragment's view is started, scoped to the view lifecycle
 * rather than the fragment's own.
 */
package com.miravex.rmv30.common.android.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Fragment.doWhenStarted(
    whenStarted: suspend CoroutineScope.() -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // The block is cancelled when the view is stopped and launched fresh each time it is
        // started again.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            whenStarted()
        }
    }
}
