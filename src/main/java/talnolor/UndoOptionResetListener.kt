package talnolor

import android.view.View
import de.talnolor.app.MainConfig
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * The undo of a swiped-away set of search options: puts back the request as it was before ([oldParams]), loads the
 * results again as the swipe did (in [MainConfig.TripSearchStartMode.ANY_INPUT]), and forgets the snackbar.
 */
class UndoOptionResetListener(
    private val actions: ConnectionRequestActions,
    private val oldParams: TalnolorConnectionRequestParams
) : View.OnClickListener {
    override fun onClick(view: View?) {
        actions.paramsHolder.setParams(oldParams)
        if (actions.startMode == MainConfig.TripSearchStartMode.ANY_INPUT) {
            actions.reload()
        }
        actions.snackbar = null
    }
}
