package talnolor

import android.app.Application

/**
 * Fixes the second constructor argument of ConnectionOverviewViewModel to true.
 */
class ConnectionOverviewViewModelFactory(
    application: Application
) : ConnectionOverviewViewModel(
    application,
    true
)
