/*
 * Edit screen for a favorite location, with a name field, an avatar, a location picker and save
 * and delete buttons, all bound to FavoriteLocationViewModel2. A KidsFavoriteEditor created in
 * onAttach handles permissions, icon picking, location search, deletion and back presses. The
 * fragment lifecycle runs onAttach before onCreateView, so the view callbacks can use actions. The
 * view model's finish and error events close the screen or show a dialog.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.ui.view.ErasableEditText
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import kotlinx.coroutines.launch

internal class TakeMeThereFragment : TalnolorViewFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onAttach. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var actions: KidsFavoriteEditor

    // view model scoped to this fragment instance within the activity
    val viewModel by lazy {
        val factory = FavoriteLocationViewModel2.FavoriteLocationViewModelFactory(arguments)
        // The key is this instance's identity hash in hex, so 305419896 becomes "12345678". It is
        // first accessed in onAttach, where requireActivity already succeeds.
        val store = ViewModelProviderHelper.scopedOwner(
            requireActivity(),
            this,
            Integer.toHexString(System.identityHashCode(this))
        )
        ViewModelProvider(store, factory)[FavoriteLocationViewModel2::class.java]
    }

    /**
     * Results from this override and from the launcher in onAttach both go to the editor's
     * position resolver, if there is one.
     */
    override fun onPermissionsResult(results: Map<String, Boolean>) {
        actions.positionResolver?.onPermissionStateChange(results.toMutableMap())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // registerForActivityResult must be called before the fragment is created, and onAttach
        // meets that. The callback reads actions only when a result arrives, which is after this
        // assignment.
        actions = KidsFavoriteEditor(
            talnolorView = this,
            activityResultLauncher = registerForActivityResult(PermissionRequestContract()) { result ->
                actions.positionResolver?.onPermissionStateChange(result.toMutableMap())
            },
            talnolorViewNavigation = createAppScope(),
            viewModel = viewModel,
            scope = "FavoriteLocationActions",
            activityResultCaller = this
        )
        actions.bindCallbacks()

        // Tied to this fragment's lifecycle. The suspend back handler runs in the view model's
        // scope.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            actions.viewModel.viewModelScope.launch { actions.onBackPressed() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater
        .inflate(
            R.layout.haf_screen_takemethere_item_edit_kidsapp,
            container,
            false
        ).apply {
            // Two-way binding. Alias values are written into the field, and every edit is pushed
            // back through setAlias.
            findViewById<ErasableEditText>(R.id.input_takemethere_name)?.let { editView ->
                viewModel.alias.observe(viewLifecycleOwner) { text ->
                    editView.setText(text)
                }

                editView.editText.addTextChangedListener(object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.setAlias(s?.toString())
                    }
                })
            }

            findViewById<ImageView>(R.id.kidsapp_avatar_icon)?.let { avatarView ->
                val icon = viewModel.candidateData.map { it?.let(SmartLocationIconLoader(requireContext())) }
                BindingUtils.bindDrawable(avatarView, viewLifecycleOwner, icon)
            }

            findViewById<ImageView>(R.id.kidsapp_avatar_edit_icon)?.setOnClickListener { view ->
                actions.onIconClicked(view)
            }

            findViewById<TextView>(R.id.button_takemethere_location)?.apply {
                BindingUtils.bindText(this, viewLifecycleOwner, viewModel.locationName)
                setOnClickListener { actions.showLocationSearch() }
            }

            findViewById<TextView>(R.id.button_save)?.apply {
                visibility = if (!viewModel.isFavorite && viewModel.isFavorite) View.GONE else View.VISIBLE
                // Save is clickable only while completeState is true.
                BindingUtils.bindEnabled(this, viewLifecycleOwner, viewModel.completeState)
                setOnClickListener { viewModel.saveFavorite() }
            }

            findViewById<TextView>(R.id.button_delete)?.apply {
                // Delete is offered only when editing an existing favorite.
                visibility = if (viewModel.isFavorite) View.VISIBLE else View.GONE
                setOnClickListener {
                    actions.viewModel.viewModelScope.launch { actions.deleteFavorite() }
                }
            }

            viewModel.apply {
                finishEventView.observeEvent(viewLifecycleOwner) {
                    createAppScope().goBack()
                }

                // Errors show a dialog with only a cancel button, with the message resolved
                // against the current context.
                errorEventView.observeEvent(viewLifecycleOwner) { message ->
                    AlertDialog.Builder(requireContext())
                        .setMessage(message.get(requireContext()))
                        .setNegativeButton(R.string.haf_cancel) { _, _ -> }
                        .show()
                }
            }
        }
}
