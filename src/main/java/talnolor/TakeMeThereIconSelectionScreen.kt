package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.history.SmartLocationResourceProvider

/**
 * Lets the user pick one of the TakeMeThere icons ([SmartLocationResourceProvider]'s icon ids) for a favourite. The
 * icon given under "TakeMeThereIconSelectionScreen.icon" is shown selected. The chosen icon's key is the result sent
 * to the request key under "TakeMeThereIconSelectionScreen.requestKey"; leaving the screen without a choice sends a
 * result without icon.
 */
class TakeMeThereIconSelectionScreen : TalnolorViewFragment() {

    private var resultSent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        setTitle(context.getString(R.string.haf_menu_icon))
        val provider = SmartLocationResourceProvider(context)
        val selectedIcon = arguments?.getString(ARG_ICON)
        val grid = GridLayout(context).apply { columnCount = COLUMNS }
        for (index in 0 until provider.getIconCount()) {
            val iconKey = provider.getIconId(index) ?: continue
            val drawable = provider.getDrawable(index) ?: continue
            grid.addView(ImageView(context).apply {
                setImageDrawable(drawable)
                contentDescription = provider.getText(index)
                isSelected = iconKey == selectedIcon
                isActivated = isSelected
                setOnClickListener {
                    sendResult(iconKey)
                    close()
                }
            })
        }
        return ScrollView(context).apply { addView(grid) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!resultSent && isRemoving) {
            sendResult(null)
        }
    }

    private fun sendResult(iconKey: String?) {
        resultSent = true
        FragmentResultManager.dispatchResult(arguments?.getString(ARG_REQUEST_KEY) ?: "", bundleOf(RESULT_ICON to iconKey))
    }

    companion object {
        private const val ARG_ICON = "TakeMeThereIconSelectionScreen.icon"
        private const val ARG_REQUEST_KEY = "TakeMeThereIconSelectionScreen.requestKey"
        private const val RESULT_ICON = "TakeMeThereIconSelectionScreen.result"
        private const val COLUMNS = 4

        /** Hands each result sent to [requestKey] (the chosen icon's key, null for none) to [onResult] while [owner] is started. */
        fun listenForResult(requestKey: String, owner: LifecycleOwner, onResult: (String?) -> Unit) {
            FragmentResultManager.register(requestKey, owner) { _, result -> onResult(result.getString(RESULT_ICON)) }
        }
    }
}
