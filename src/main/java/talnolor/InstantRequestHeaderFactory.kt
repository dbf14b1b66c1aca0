/*
 * Builds the header view for the destination input and wires its clicks back to the flyout
 * fragment.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.ui.takemethere.view.TakeMeThereView

internal class InstantRequestHeaderFactory(private val context: Context, private val fragment: NearbyHistoryFlyout) : () -> View {
    override fun invoke(): View {
        val root = with(LayoutInflater.from(context)) {
            inflate(R.layout.instant_request_target_input_header, null)
        }
        if (MainConfig.instance.isTakeMeThereEnabled()) {
            // This row exists only as a stub, so it is inflated only when the feature is enabled.
            // Its product click is passed to the fragment with a non-null assertion.
            val tmtViewStub : ViewStub = root.findViewById(R.id.connection_history_flyout_tmt)!!
            val tmtView = tmtViewStub.inflate() as TakeMeThereView
            tmtView.setListener({_, product ->
                fragment.onTmtClick(product!!)
            }, TakeMeThereHelper(context), "tripplanner")
        }
        // The safe call leaves the header without a click handler if the layout lacks this view.
        root.findViewById<View>(R.id.connection_history_flyout_destination_input)?.setOnClickListener {
            fragment.onPickDestinationClicked()
        }
        return root
    }
}
