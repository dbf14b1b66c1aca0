/*
 * Screen that saves the view model's request params as a new named profile. onCreateView binds the
 * views and then observes the view model, whose option and via descriptions are created once as
 * LiveData. The create button either uses the typed name or generates a free one, then stores and
 * selects the profile and posts a navigation event that opens the planner. A name that is already
 * taken posts a not-saved event instead, which shows a warning toast. Storage errors are also
 * shown as toasts.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.app.SimpleConfig
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.planner.PlannerScreen
import de.talnolor.ui.view.ErasableEditText
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.ConnectionOptionDescriptionProvider
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.observeEvent

public class NewProfileFragment : TalnolorViewFragment() {

    /**
     * Must be set before onCreateView, because observeViewModel reads it there.
     */
    lateinit var viewModel: NewProfileViewModel
    /**
     * These view references stay set after onDestroyView, which clears only the click listener.
     */
    var optionDescriptionView: TextView? = null
    var notSavedView: TextView? = null
    var nameEditText: ErasableEditText? = null
    var createButton: View? = null

    private fun navigateToPlanner(params: TalnolorConnectionRequestParams) {
        PlannerScreen.PlannerScreenLauncher().apply {
            this.connectionRequestParams = params
        }.show(createAppScope(), false)
    }

    /**
     * Receives the not-saved event's payload, so it is nullable; only true shows the toast.
     */
    private fun showDuplicateWarning(showIt: Boolean?) {
        if (showIt == true) {
            UiUtils.showToast(context, R.string.haf_profiles_new_duplicate_warning, Toast.LENGTH_LONG)
        }
    }

    private fun setOptionDescription(desc: CharSequence?) {
        ViewUtils.setTextAndVisibility(optionDescriptionView, desc)
    }

    private fun setNotSavedText(desc: CharSequence?) {
        ViewUtils.setTextAndVisibility(notSavedView, desc)
    }

    /**
     * A null error shows nothing.
     */
    fun showError(error: RequestError?) {
        error?.let {
            UiUtils.showToast(
                context,
                ErrorMessageFormatter.formatErrorForOutput(requireContext(), error)
            )
        }
    }

    /**
     * Creates each description LiveData only when the view model has none yet. When the view is
     * recreated, the stored values are reused and observed again with the new view lifecycle
     * owner.
     */
    public fun observeViewModel() {
        with(viewModel) {
            // build the option description from a new profile
            if (optionDescription == null) {
                val descriptionProvider = ConnectionOptionDescriptionProvider(
                    contextHolder.context,
                    params.requestParams
                ).apply {
                    setAlwaysShowProducts(true)
                    // A profile keeps no vias (the not-saved text below names them), so they are left out.
                    setExcludeVias(true)
                }
                // Set with postValue, so the value arrives on the main thread; the observer
                // attached below still receives it as the latest value.
                optionDescription =
                    MutableLiveData<CharSequence>().apply {
                        postValue(
                            OptionDescriptionView.getDisplayDescription(
                                descriptionProvider,
                                contextHolder.context.resources
                            )
                        )
                    }
            }
            optionDescription!!.observe(viewLifecycleOwner) { setOptionDescription(it) }

            if (viaDescription == null) {
                viaDescription = MutableLiveData<CharSequence>().apply {
                    // Lists one numbered via title per configured via, then the direct-connection
                    // option if the config has it, all joined by " | ". For example, maxVias 2
                    // plus the option gives "T 1 | T 2 | D", where T is the via title and D is the
                    // option text.
                    postValue(StringBuilder().apply {
                        for (i in 0 until SimpleConfig.getCurrent().maxVias) {
                            // Adds the separator only between entries, never before the first one.
                            if (length > 0) append(" | ")
                            append(contextHolder.context.resources.getString(R.string.haf_via_title))
                                .append(" ")
                                .append(i + 1)
                        }
                        if (SimpleConfig.getCurrent().requestOptions.containsKey("directConnection")) {
                            if (length > 0) append(" | ")
                            append(contextHolder.context.resources.getString(R.string.haf_option_direct_connection))
                        }
                    })
                }
            }
            viaDescription!!.observe(viewLifecycleOwner) { setNotSavedText(it) }
            // These events are observed with the fragment as owner, unlike the LiveData above,
            // which use the view lifecycle owner.
            notSavedEvent.observeEvent(this@NewProfileFragment) { showDuplicateWarning(it) }
            navigationEvent.observeEvent(this@NewProfileFragment) { navigateToPlanner(it) }
        }
        // Errors from profile storage are shown as toasts while this fragment is observing.
        ProfileStorage.getStorage()
            .errorEvents.observeEvent(this@NewProfileFragment) { showError(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        defaultMenuActionsAdded = true
        setTitle(R.string.haf_profiles_new_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.haf_screen_new_request_profile, container, false)
        optionDescriptionView = view.findViewById(R.id.profile_new_option_description)
        notSavedView = view.findViewById(R.id.profile_new_not_saved_description)
        nameEditText = view.findViewById(R.id.profile_new_name_edittext)
        createButton = view.findViewById(R.id.profile_new_button_create)
        createButton?.setOnClickListener(CreateButtonClickListener())
        // Must run after the views are found, since the observers write into them.
        observeViewModel()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The inner listener holds the fragment, and clearing it here releases that reference from
        // the button.
        createButton?.setOnClickListener(null)
    }


    // ------------------------------------------------------
    // inner classes

    inner class CreateButtonClickListener : View.OnClickListener {
        /**
         * Uses the typed name, or the first free default name if none was typed. A typed name
         * already in use posts the not-saved event and stores nothing. Otherwise the params are
         * named, stored and selected, and navigation to the planner is posted.
         */
        override fun onClick(v: View) {
            var name: String? = null
            val nameField = nameEditText
            // If the field or its text is missing, name stays null and is treated as empty.
            if (null != nameField && null != nameField.editText.text) {
                name = nameField.editText.text.toString()
            }
            val model = viewModel
            if (TextUtils.isEmpty(name)) {
                // find the first default name that is not used by a stored profile yet
                var i = 1
                while (true) {
                    name = model.contextHolder.context.resources.getString(R.string.haf_profiles_new_default_name, "" + i)
                    if (!ProfileStorage.getStorage().hasProfile(name)) {
                        break
                    }
                    i++
                }
            } else if (ProfileStorage.getStorage().hasProfile(name)) {
                // An existing profile with the typed name is not overwritten; this event triggers
                // the warning toast.
                model.notSavedEvent.postValue(Event(true))
                return
            }
            // name is never null here, so the fallback only satisfies the type.
            model.params.name = name ?: ""
            val storage = ProfileStorage.getStorage()
            storage.storeProfile(model.params, true)
            storage.selectProfile(model.params)
            // Navigation goes through the event, so navigateToPlanner runs from its observer.
            model.navigationEvent.postValue(Event(model.plannerParams))
        }
    }
}
