/*
 * Shows and edits the options of a connection request through a view model whose scope comes from
 * the fragment arguments, and ties those options to stored profiles. Arguments written by
 * newInstance are decoded lazily: the scope selects the view model, and the optional UI group
 * selects which option definitions are shown, with a raw resource as fallback. Via, anti-via and
 * profile picks open other screens, whose results come back through FragmentResultManager keys
 * registered in onAttach; each result rewrites the view model params through modifyRequest. Only
 * an instance started without a UI group gets profile select and save buttons and profile refresh;
 * a change of the active profile there replaces the params but keeps locations, date, depart flag
 * and vias.
 */
package talnolor

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.json.talnolorJson
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.options.ui.OptionUiGroup
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.ComplexButton
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.UiUtils
import de.talnolor.utils.getLocation
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.options.RequestOptionsUtils
import java.lang.ref.WeakReference
import talnolor.LineFilterFragment as WaypointOptionsFragment
import talnolor.LocationSearchArguments as LocationSearchConfigurator
import talnolor.OptionViewFactory as ConnectionOptionsPresenter
import talnolor.SettingsViewModel as ConnectionRequestParamsViewModel

class ConnectionOptionsFragment :
    BaseOptionsFragment<TalnolorConnectionRequestParams>() {

    /**
     * Assigned only when the profile buttons are inflated; it stays null in instances without a
     * result action or without the stub.
     */
    private var profileButton: ComplexButton? = null
    /**
     * Decodes the group stored under UI_GROUP, whatever payload form the parcel holds. It is null
     * when there are no arguments or no parcel, and that nullness is what hasResultAction tests.
     */
    private val argUiGroup: OptionUiGroup? by lazy {
        arguments?.let { arguments ->
            val gson = RequestOptionsUtils.parser.gson
            arguments.getParcelable<JsonParcel>("de.talnolor.arguments.UI_GROUP")?.let { parcel ->
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromGsonable -> content.data as OptionUiGroup?
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as OptionUiGroup?
                    is JsonParcel.Payload.FromBundle -> gson.fromJson(content.json, OptionUiGroup::class.java)
                }
            }
        }
    }
    /**
     * Resolved on first access, so the context used for the raw resource fallback is whatever the
     * fragment has at that moment.
     */
    private val defaultUiGroup: OptionUiGroup by lazy {
        argUiGroup ?: RequestOptionsUtils.getUiDefinitions(context, R.raw.haf_gui_connection_options)
    }
    /**
     * The profile whose params were last applied. The active-profile observer compares each
     * emission against it, so params are not rewritten again for the same profile.
     */
    private var selectedProfile = ProfileStorage.getStorage().activeProfile

    /**
     * Keys carry the UI group's nameId as prefix, so instances showing different groups register
     * different result keys; a null nameId gives plain "optionVia".
     */
    private val viaRequestKey by lazy {
        "${getUiGroup().nameId ?: ""}optionVia"
    }
    private val profileRequestKey by lazy {
        "${getUiGroup().nameId ?: ""}optionProfile"
    }

    /**
     * requireArguments throws when the fragment has no arguments at all. A missing parcel or a
     * null JSON payload falls back to CurrentGlobalRequest.
     */
    private val scopeArg: ConnectionRequestParamsViewModel.Scope by lazy {
        val bundle = requireArguments()
        val serializer = ConnectionRequestParamsViewModel.Scope.serializer()
        val scope = bundle.getParcelable<JsonParcel>("de.talnolor.arguments.VM_SCOPE")?.let { parcel ->
            when (val content = parcel.content) {
                is JsonParcel.Payload.FromGsonable -> content.data as ConnectionRequestParamsViewModel.Scope?
                is JsonParcel.Payload.FromSerializableX<*> -> content.data as ConnectionRequestParamsViewModel.Scope?
                is JsonParcel.Payload.FromBundle -> content.json?.let { json ->
                    talnolorJson().decodeFromString(serializer, json)
                }
            }
        }
        scope ?: ConnectionRequestParamsViewModel.Scope.CurrentGlobalRequest
    }

    /**
     * The view model is built on first use by the factory with scopeArg; getViewModel is the only
     * reader.
     */
    private val viewModelLazy = ConnectionRequestParamsViewModel.ViewModelFactory.lazyViewModel(this) { scopeArg }

    /**
     * The spinner follows profilesLiveData only when refresh is enabled; true shows it, while
     * false or null hides it.
     */
    override fun setupSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        super.setupSwipeRefresh(swipeRefreshLayout)
        if (isRefreshEnabled()) {
            ProfileStorage.getStorage().profilesLiveData()?.observe(viewLifecycleOwner) { refreshing ->
                swipeRefreshLayout.isRefreshing = refreshing == true
            }
        }
    }

    fun getUiGroup(): OptionUiGroup = this.defaultUiGroup

    override fun getOptionGroup(): OptionUiGroup = getUiGroup()

    /**
     * True only for instances opened without a UI group. Sub screens opened by the presenter
     * always pass a group, so they never offer results, profiles or refresh.
     */
    override fun hasResultAction(): Boolean = this.argUiGroup == null

    override fun isRefreshEnabled(): Boolean = hasResultAction() && AppConfig.instance.isConnOptionsProfilesEnabled && ProfileStorage.getStorage().hasProfiles()

    /**
     * Reloads the stored profiles; the spinner then follows profilesLiveData as set up in
     * setupSwipeRefresh.
     */
    override fun onRefresh() {
        if (isRefreshEnabled()) {
            ProfileStorage.getStorage().refresh()
        }
    }

    /**
     * The active profile is cleared before the base action runs, so the options are no longer tied
     * to a profile afterwards.
     */
    override fun onRefreshAction() {
        if (hasResultAction() && hasResultAction() && AppConfig.instance.isConnOptionsProfilesEnabled) {
            ProfileStorage.getStorage().activeProfile = null
        }

        super.onRefreshAction()
    }

    /**
     * Vias are compacted inside the view model first, so the base class handles the compacted
     * params.
     */
    override fun handleResultAndSelection() {
        val viewModel = getViewModel()
        viewModel.modifyParams { (this as TalnolorConnectionRequestParams).compactVias() }

        super.handleResultAndSelection()
    }

    /**
     * Does nothing unless this instance has a result action and profiles are enabled; otherwise
     * the stub stays uninflated.
     */
    fun inflateProfileButtons(stub: ViewStub) {
        if (hasResultAction() && AppConfig.instance.isConnOptionsProfilesEnabled) {
            val inflater = stub.inflate() as ViewGroup
            profileButton = inflater.findViewById(R.id.button_profile_select)
            profileButton?.let {
                ProfileStorage.getStorage().activeProfileLiveData().observe(viewLifecycleOwner) { profile ->
                    // Only apply the profile's params when the selected profile actually changed
                    if (!selectedProfile?.let { currentProfile -> ProfileStorage.isSameProfile(currentProfile, profile) }.orDefault(profile == null)) {
                        // With selectedProfile null the check falls back to profile == null, so
                        // null to null is skipped and null to a profile is applied; otherwise
                        // isSameProfile decides.
                        val currentParams = params

                        // The stored profile supplies the options, while start, target, date,
                        // depart, vias and every via duration are copied from the current params.
                        // Without a profile, fresh params get only start, target, date and depart,
                        // so vias are not carried over.
                        val profileParams = profile?.let {
                            val profileParams = TalnolorConnectionRequestParams(it.params)
                            profileParams.startLocation = currentParams.startLocation
                            profileParams.targetLocation = currentParams.targetLocation
                            profileParams.date = currentParams.date
                            profileParams.depart = currentParams.depart
                            profileParams.vias = currentParams.vias
                            (0 until currentParams.viaCount).forEach { index ->
                                profileParams.setViaDuration(
                                    index,
                                    currentParams.getViaDuration(
                                        index
                                    )
                                )
                            }
                            profileParams
                        } ?: TalnolorConnectionRequestParams(
                            currentParams.startLocation,
                            currentParams.targetLocation,
                            currentParams.date,
                            currentParams.depart,
                        )
                        // selectedProfile is updated after writing, so later emissions of the same
                        // profile skip this block.
                        val viewModel = getViewModel()
                        viewModel.params.value = viewModel.modifyRequest(profileParams)
                        selectedProfile = profile
                    }

                    // Shows the profile's name, a placeholder string when the name is empty, and
                    // null when no profile is active.
                    profileButton?.setSummaryText(
                        profile?.let {
                            if (TextUtils.isEmpty(it.name)) {
                                getString(R.string.haf_option_active_profile_noname)
                            } else {
                                it.name
                            }
                        }
                    )
                }
                // Storage errors surface as toasts for as long as the view lives.
                ProfileStorage.getStorage().error.observeEvent(viewLifecycleOwner) { showRequestError(it) }
                it.setOnClickListener(SelectProfileClickListener())
            }
            // The save button is looked up separately and may be absent from the inflated layout.
            inflater.findViewById<ComplexButton>(R.id.button_profile_save)?.setOnClickListener(SaveProfileClickListener())
        }
    }

    /**
     * The presenter receives the same view model and UI group as this fragment, so edits made in
     * its views land in the shared params.
     */
    override fun createPresenter(context: Context): ConnectionOptionsPresenter =
        ConnectionOptionsPresenter(context, getViewModel(), this, getUiGroup())
            .also {
                // Choosing a subgroup opens a new options instance with the same scope on top of
                // this one.
                it.subScreenListener = haf.OptionUiBuilderBase.SubScreenListener { group ->
                    createAppScope().changeView(ConnectionOptionsFactory.newInstance(scopeArg, group), 7)
                }
                // Vias and anti-vias share one listener class; the flag selects the result id
                // range and which location is prefilled.
                it.viaCallback = ViaInputListener(false)
                it.durationCallback = ViaDurationListener()
                it.antiViaCallback = ViaInputListener(true)
                it.clickListener = OpenWaypointClickListener()
            }

    /**
     * When the view model holds null, a new empty params object is returned that the view model
     * does not hold; changes to it only count once they pass through modifyRequest.
     */
    val params: TalnolorConnectionRequestParams
        get() = getViewModel().params.value as TalnolorConnectionRequestParams? ?: TalnolorConnectionRequestParams(null, null, null)

    override fun getViewModel(): ConnectionRequestParamsViewModel = viewModelLazy.value

    /**
     * Both handlers are registered after super.onAttach, so the lazy keys, which read the UI
     * group, are computed with a context available.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentResultManager.register(
            viaRequestKey, this, { _, bundle ->
                if (bundle.getBoolean("LocationSearch.Canceled")) {
                    return@register
                }

                // Defaults to 300, the id of the first via, when the bundle carries no id.
                val resultId = bundle.getInt(
                    "LocationSearch.ResultId",
                    300
                )
                val location = bundle.getLocation("LocationSearch.ResultLocation")

                // The updater writes the location into the holder's copy at the slot chosen by
                // resultId, for example 401 for the second anti-via; only that copy goes to the
                // view model.
                val requestParams = RequestParamsHolder(params) { TalnolorConnectionRequestParams(it) }
                val updater = LocationParamsUpdater(
                    context,
                    requestParams,
                    null
                )
                updater.applyLocation(location, resultId)
                val viewModel = getViewModel()
                viewModel.params.value = viewModel.modifyRequest(requestParams.copy)
            }
        )
        // Clearing selectedProfile first makes the observer apply the chosen profile even if it
        // equals the one applied before.
        FragmentResultManager.register(
            profileRequestKey, this, { _, bundle ->
                val profileId = bundle.getString("de.talnolor.fragmentresults.profiles.ID")

                selectedProfile = null
                ProfileStorage.getStorage().selectProfileById(profileId)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the flag is set, every params change is pushed into the data source at once; the
        // observer is bound to the fragment, not to its view.
        if (AppConfig.instance.getBoolean("OPTIONS_UPDATE_IMMEDIATELY", false)) {
            getViewModel().params.observe(this) {
                val viewModel = getViewModel()
                viewModel.params.value?.let { params -> (viewModel.dataSource as ParamsHolder).setParams(params as TalnolorConnectionRequestParams) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        // The layout may lack the profile stub, in which case no profile buttons are set up.
        val profiles = view.findViewById<ViewStub>(R.id.stub_profiles)
        if (profiles != null) {
            inflateProfileButtons(profiles)
        }
        return view
    }

    /**
     * Gives the default for null and for any value that is not a Boolean.
     */
    private fun Any?.orDefault(default: Boolean): Boolean {
        return (this as? Boolean) ?: default
    }

    /**
     * A null error shows nothing.
     */
    private fun showRequestError(requestError: RequestError?) {
        requestError?.let {
            UiUtils.showToast(
                requireContext(),
                ErrorMessageFormatter.formatErrorForOutput(requireContext(), requestError)
            )
        }
    }

    /**
     * Scope and UI group are wrapped in JsonParcel payloads, matching the decoding in scopeArg and
     * argUiGroup; a null uiGroup yields an instance with a result action.
     */
    companion object ConnectionOptionsFactory {
        fun newInstance(
            scope: ConnectionRequestParamsViewModel.Scope,
            uiGroup: OptionUiGroup? = null,
            requestKey: String? = null
        ): ConnectionOptionsFragment {

            val fragment = ConnectionOptionsFragment()
            val bundle = Bundle().apply {
                val serializer = ConnectionRequestParamsViewModel.Scope.serializer()
                this.putParcelable(
                    "de.talnolor.arguments.VM_SCOPE",
                    JsonParcel(JsonParcel.Payload.FromSerializableX(scope, serializer))
                )
                val gson = RequestOptionsUtils.parser.gson
                this.putParcelable(
                    "de.talnolor.arguments.UI_GROUP",
                    JsonParcel(JsonParcel.Payload.FromGsonable(uiGroup, gson))
                )
                // The request key may be null.
                this.putString("de.talnolor.fragmentarguments.RQ_CODE", requestKey)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Opens a duration dialog for the via at the clicked index.
     */
    inner class ViaDurationListener : ConnectionOptionsPresenter.IndexCallback {

        override fun onIndexClick(index: Int) {
            var title = requireContext().getString(R.string.haf_via_duration_title)
            // The via number is appended only when more than one via is allowed; index 0 gives
            // "title 1".
            if (AppConfig.getInstance().getMaxVias() > 1) {
                title = "$title ${index + 1}"
            }

            val requestParams = params

            val builder = DurationDialogBuilder().apply {
                this.title = title
                // The callback changes the params object read at click time and then pushes it
                // through modifyRequest, so a later edit of the view model before the dialog
                // closes is overwritten.
                initialDuration = requestParams.getViaDuration(index)
                maxDuration = AppConfig.getInstance().getInt("VIA_DURATION_MAX", 5999)
                onDurationSet = { duration ->
                    requestParams.setViaDuration(index, duration)
                    val viewModel = getViewModel()
                    viewModel.params.value = viewModel.modifyRequest(requestParams)
                }
            }

            val dialog = builder.build(requireActivity())
            dialog.show()
        }

    }

    /**
     * Starts a location search whose result comes back to the via handler registered in onAttach.
     */
    inner class ViaInputListener(private val isSecondary: Boolean) :
        ConnectionOptionsPresenter.IndexCallback {
        override fun onIndexClick(index: Int) {
            if (!isSecondary) {
                // Only vias are tracked; index 0 is reported as "via1".
                Webbug.trackEvent("tripplanner-via-pressed", Webbug.Param("type", "via${index + 1}"))
            }
            // Result ids start at 300 for vias and at 400 for anti-vias
            val resultCode: Int = (if (isSecondary) 400 else 300) + index
            // Used as both the search hint and the screen title.
            val title: String = requireContext().getString(R.string.haf_hint_via_input)
            val builder = LocationSearchBuilder()
            builder.reset()
            builder.setHint(title)
            // Stations only is on when the setting is "STATION", which is also its default.
            builder.setStationsOnly(AppConfig.getInstance().getStringWithDefault("CONNECTION_OPTIONS_VIAS_TYPE", "STATION") == "STATION")
            val params = params
            // The search starts with the name of the location already set at that slot, if any.
            if (isSecondary && params.getAntiVia(index) != null) {
                builder.setInitialInput(
                    params.getAntiVia(index).name
                )
            } else if (!isSecondary && params.getVia(index) != null) {
                builder.setInitialInput(
                    params.getVia(index).name
                )
            }
            val fragment = LocationSearchFragment2()
            // The key and result code come back in the result bundle; anti-via index 1 gives 401.
            LocationSearchConfigurator.put(
                fragment,
                builder.build(),
                viaRequestKey,
                resultCode
            )
            fragment.setTitle(title)

            createAppScope().changeView(fragment, 7)
        }
    }

    /**
     * Opens the waypoint screen with this fragment's scope, stored under the WM_SCOPE key.
     */
    inner class OpenWaypointClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val scope = scopeArg
            val fragment: TalnolorViewFragment = WaypointOptionsFragment()
            val bundle = Bundle()
            val serializer = ConnectionRequestParamsViewModel.Scope.serializer()
            bundle.putParcelable(
                "de.talnolor.arguments.WM_SCOPE",
                JsonParcel(JsonParcel.Payload.FromSerializableX(scope, serializer))
            )
            fragment.arguments = bundle
            createAppScope().changeView(fragment, 7)
        }
    }

    /**
     * The profiles screen gets profileRequestKey, so its choice reaches the profile handler
     * registered in onAttach.
     */
    inner class SelectProfileClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val fragment: TalnolorViewFragment = ProfilesFragment()
            val bundle = Bundle()
            bundle.putString("de.talnolor.fragmentarguments.profiles.REQ_CODE", profileRequestKey)
            fragment.arguments = bundle
            createAppScope().changeView(fragment, 7)
        }
    }

    /**
     * With an active profile the user is asked whether to replace it; without one the new-profile
     * screen opens with the current params.
     */
    inner class SaveProfileClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val params = params
            val activeProfile = ActiveProfile(params)

            if (ProfileStorage.getStorage().hasActiveProfile()) {
                val storage = ProfileStorage.getStorage()
                val currentActiveProfile = storage.activeProfile

                currentActiveProfile?.let {
                    val name = if (TextUtils.isEmpty(it.name)) {
                        requireContext().getString(R.string.haf_option_active_profile_noname)
                    } else {
                        it.name
                    }

                    val message = requireContext().getString(R.string.haf_profiles_replace_message, name)

                    // The positive button passes isReplacing false, which overwrites the active
                    // profile; the negative button passes true, which opens the new-profile
                    // screen.
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.haf_profiles_replace_title)
                        .setMessage(message)
                        .setPositiveButton(
                            R.string.haf_profiles_replace_positive,
                            ReplaceProfileDialogListener(this, false, activeProfile, it, storage)
                        )
                        .setNegativeButton(
                            R.string.haf_profiles_replace_negative,
                            ReplaceProfileDialogListener(this, true, activeProfile, it, storage)
                        )
                        .show()
                }
            } else {
                val profileRepository = ProfileStore(requireContext().applicationContext)
                val viewModelParams = params
                val viewModel = NewProfileViewModel(activeProfile, profileRepository, viewModelParams)
                createAppScope().changeView(NewProfileFragment().also { it.viewModel = viewModel }, 7)
            }
        }

        /**
         * Gives the dialog listener, which has no outer reference, access to the fragment.
         */
        fun getFragment(): ConnectionOptionsFragment {
            return this@ConnectionOptionsFragment
        }
    }

    /**
     * Holds the save listener weakly; once it is collected, a click does nothing.
     */
    private class ReplaceProfileDialogListener(
        saveListener: SaveProfileClickListener,
        private val isReplacing: Boolean,
        private val profile: ActiveProfile,
        private val activeProfile: ActiveProfile,
        private val profileRepository: ProfileState
    ) : DialogInterface.OnClickListener {

        private val saveListenerRef = WeakReference(saveListener)

        override fun onClick(dialog: DialogInterface, which: Int) {
            val saveListener = saveListenerRef.get()

            saveListener?.let {
                if (isReplacing) {
                    // The new-profile screen is built from the profile made at click time but with
                    // params read again at dialog click.
                    val profileRepository = ProfileStore(saveListener.getFragment().requireContext().applicationContext)
                    val params = saveListener.getFragment().params
                    val viewModel = NewProfileViewModel(profile, profileRepository, params)
                    saveListener.getFragment().createAppScope().changeView(NewProfileFragment().also { it.viewModel = viewModel }, 7)
                } else {
                    // The active profile takes the params captured when save was clicked, is
                    // saved, and is then set as active in the storage.
                    activeProfile.updateParams(profile.params)
                    profileRepository.save(activeProfile, true)
                    profileRepository.activeProfile = activeProfile
                    UiUtils.showToast(
                        saveListener.getFragment().context,
                        R.string.haf_profiles_saved_message
                    )
                }
            }
        }
    }
}
