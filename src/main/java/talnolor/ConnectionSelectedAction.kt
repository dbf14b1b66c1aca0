/*
 * Handles a connection picked on the overview map: it clears the map view model's selection and,
 * for a non-null connection, shows it on the fragment, each step in its own coroutine in the view
 * model's scope.
 */
package talnolor

import androidx.lifecycle.viewModelScope
import de.talnolor.data.Connection
import kotlinx.coroutines.launch

class ConnectionSelectedAction(
    val fragment: ConnectionOverviewMapFragment
) : Function1<Connection?, Unit> {
    override fun invoke(connection: Connection?) {
        val model = fragment.mapViewModel
        model.viewModelScope.launch {
            model.clearSelection()
        }

        connection?.let { selected ->
            fragment.mapViewModel.viewModelScope.launch {
                fragment.showConnection(selected)
            }
        }
    }
}
