/*
 * Subclasses ConnectionGroupViewModel, passing the application and a fixed true.
 */
package talnolor

import android.app.Application
import haf.ConnectionGroupViewModel

class ConnectionOverviewViewModelFactory(
    application: Application
) : ConnectionGroupViewModel(
    application,
    true
)
