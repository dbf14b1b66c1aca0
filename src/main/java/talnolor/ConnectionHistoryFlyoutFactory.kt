/*
 * Builds a fresh connection history flyout view on each invocation. It attaches the adapter of the
 * given NearbyHistoryFlyout to the list and hands that RecyclerView back to the flyout.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class ConnectionHistoryFlyoutFactory(
    activity: FragmentActivity,
    private val flyout: NearbyHistoryFlyout
) : () -> View {

    private val context: Context = activity

    override fun invoke(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.connection_history_flyout_content, null)
        // If the layout has no list with this id, the view is returned without this wiring.
        view.findViewById<RecyclerView>(R.id.connection_history_flyout_history_list)?.let {
            it.adapter = flyout.adapter

            flyout.recyclerView = it
        }

        return view
    }

}
