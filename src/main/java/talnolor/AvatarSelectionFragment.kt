/*
 * Shows a three-column grid of avatars and reports the chosen one back to the screen that opened
 * it. onAttach sets the title, and onViewCreated connects an AvatarAdapter fed by the
 * AppStateStore to the grid and hooks up the confirm button. Confirming closes the screen, then
 * dispatches the adapter's selected position through FragmentResultManager under the request key
 * from the fragment arguments.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager

/**
 * Let the user choose the avatar
 */
internal class AvatarSelectionFragment : TalnolorViewFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        defaultMenuActionsAdded = true
        val title = requireContext().getString(R.string.haf_kids_heading_choose_avatar)
        this.setTitle(title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.haf_kidsapp_avatar_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rv: RecyclerView = view.findViewById(R.id.kidsapp_avatar_selection)!!

        val context = requireContext()
        val store = AppStateStore.get(context)
        val avatarAdapter = AvatarAdapter(store)
        rv.adapter = avatarAdapter
        // Three columns, so nine avatars fill three rows.
        rv.layoutManager = GridLayoutManager(this.context, 3)

        view.findViewById<Button>(R.id.kidsapp_button_avatar_confirm)!!
            .setOnClickListener { confirmAvatar(avatarAdapter, it) }
    }

    private fun confirmAvatar(avatarAdapter: AvatarAdapter, view: View) {
        // The screen is closed before the result is sent, and the selected position is read from
        // the adapter at click time rather than when the view was built.
        close()
        // Listeners on the REQUEST_KEY argument receive a bundle holding RESULT_SELECTED_POSITION;
        // if the argument is missing, an empty key is used.
        FragmentResultManager.dispatchResult(
            arguments?.getString("REQUEST_KEY") ?: "",
            bundleOf(
                "RESULT_SELECTED_POSITION" to avatarAdapter.selectedPosition
            )
        )
    }
}
