/*
 * Gives a view model a shared stream of online status values.
 */
package com.miravex.rmv30.util.coroutines

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.SharedFlow

interface ConnectivityMonitor {
    fun observeOnlineStatus(viewModel: ViewModel): SharedFlow<Boolean>
}
