/*
 * Shows the push messages of one subscription, identified by an id and a type code passed as
 * fragment arguments. onAttach reads those arguments and builds the view model and screen title.
 * onCreateView inflates the layout and binds each view to the view model's LiveData. When the
 * subscription emits, showAbo creates pushAboManager and adds the edit action; the details,
 * alternatives and list-item clicks all go through pushAboManager. Navigation to edit screens and
 * going back are posted to the handler rather than run at once.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.RegionPushAbo
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.ui.notification.viewmodel.PushMessageListViewModel
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.viewmodel.BundledAndroidViewModelFactory
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class PushMessageListFragment : BaseFragment() {
    /**
     * Set in onAttach; bindViews and onPause dereference it with !!, so both rely on onAttach
     * having run first.
     */
    var viewModel: PushMessageListViewModel? = null
    /**
     * Type code decoded from the arguments: 1 for a connection, 2 for an interval, matching the
     * codes newInstance writes; other values fall back to the generic title and tracking name.
     */
    var aboType = 0
    /**
     * Created only when the observed subscription is non-null; the click handlers use !!, so they
     * depend on the subscription having loaded.
     */
    var pushAboManager: PushAboLoader? = null
    var rootView: View? = null
    var detailsButton: Button? = null
    var alternativesButton: Button? = null

    /**
     * A null subscription schedules a return to the previous screen. Otherwise it builds the
     * loader, keyed by this fragment's identity hash in hex, and loads the subscription into the
     * PushViewModel. The edit action is skipped only for a ConnectionPushAbo when the
     * PUSH_HIDE_SINGLE_PUSH_OPTIONS flag is true.
     */
    private fun showAbo(findById: PushAbo?) {
        if (findById != null) {
            pushAboManager = PushAboLoader(findById, Integer.toHexString(System.identityHashCode(this)))
            val pushViewModel: PushViewModel = ViewModelProviderHelper.of(this).get(PushViewModel::class.java)
            pushViewModel.loadAbo(findById, false)
            if (findById !is ConnectionPushAbo || !AppConfig2.instance.getBoolean("PUSH_HIDE_SINGLE_PUSH_OPTIONS", false)) {
                addSimpleMenuAction(R.string.haf_text_push_edit, 0) { onEditPush(findById) }
            }
        } else {
            scheduleNavigateBack()
        }
    }

    private fun navigateBack() {
        createAppScope().goBack()
    }

    private fun openConnectionSearch(params: TalnolorConnectionRequestParams) {
        val fragmentActivity: FragmentActivity = requireActivity()
        // Starts IntervalPushSetupCoroutine on the activity's lifecycle scope with the loaded
        // pushAboManager; the params argument is not passed on.
        fragmentActivity.asLifecycleState().launch(block = IntervalPushSetupCoroutine(pushAboManager!!, fragmentActivity, null, createAppScope()))
    }

    private fun onEditPush(pushByType: PushAbo?) {
        // ConnectionPushAbo and JourneyPushAbo share the subscribe screen. IntervalPushAbo and
        // RegionPushAbo each get their own screen, and any other type opens nothing.
        when (pushByType) {
            is ConnectionPushAbo, is JourneyPushAbo -> {
                scheduleSubscribeScreen()
            }
            is IntervalPushAbo -> {
                scheduleIntervalScreen()
            }
            is RegionPushAbo -> {
                scheduleRegionScreen()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments, getString stays null and requireNotNull fails before the bundle!!
        // below is reached. A missing aboId fails the same way.
        val bundle = arguments
        var getString: String? = null
        if (bundle != null) {
            getString = bundle.getString("de.talnolor.ui.notification.screen.PushMessageListScreen.aboId")
            aboType = AboTypeCodec.decode(bundle.getString("de.talnolor.ui.notification.screen.PushMessageListScreen.aboType"))
        }
        requireNotNull(getString) { "aboId must be supplied as a fragment argument" }
        viewModel = ViewModelProvider(this, BundledAndroidViewModelFactory(requireActivity().application, bundle!!)).get(PushMessageListViewModel::class.java)
        var title = R.string.haf_text_push_messages
        // For example, aboType 2 selects the interval title, and 3 or 4 keep
        // haf_text_push_messages.
        title = when(aboType) {
            1 -> R.string.haf_title_push_messages_connection
            2 -> R.string.haf_title_push_messages_intervall
            else -> title
        }
        setTitle(title)
        attached = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.haf_screen_push_message_list, container, false)
        detailsButton = rootView!!.findViewById(R.id.btn_push_msg_details)
        alternativesButton = rootView!!.findViewById(R.id.btn_push_msg_alternatives)
        bindViews()
        setClickListeners()
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Runs pushDeleteCoroutine with this view model on the IO dispatcher in the view model's
        // own scope, so the work is not tied to the fragment's lifecycle.
        viewModel!!.run { viewModelScope.launch(Dispatchers.IO) { pushDeleteCoroutine(this@run) } }
    }

    override fun onResume() {
        super.onResume()
        // Same type codes as the title: 1 tracks the trip-alarm name, 2 the commuter-alarm name,
        // and anything else the generic one.
        Webbug.trackScreen(requireActivity(), when(aboType) {
            1 -> {
                "pushcenter-tripalarm-messages"
            }
            2 -> {
                "pushcenter-commuteralarm-messages"
            }
            else -> "pushcenter-messages"
        })
    }

    /**
     * Requires rootView and viewModel to be set, so it is called from onCreateView after
     * inflation. Observers use viewLifecycleOwner, which stops them when the view is destroyed.
     * Most bindings skip a view missing from the layout via ?.apply. The two description views are
     * not skipped: their observers use this!!.
     */
    fun bindViews() {
        viewModel!!.run {
            abo.observe(viewLifecycleOwner) { pushAbo -> showAbo(pushAbo) }
            alertMessage.run { rootView!!.findViewById<View?>(R.id.container_push_msg_header)?.apply { BindingUtils.bindContentDescription(this, this@PushMessageListFragment, this@run) } }
            icon.run { rootView!!.findViewById<ImageView?>(R.id.image_push_msg_subscr_type)?.apply { BindingUtils.bindDrawable(this, this@PushMessageListFragment, this@run) } }
            startName.run { rootView!!.findViewById<TextView?>(R.id.text_push_msg_departure)?.apply { BindingUtils.bindText(this, this@PushMessageListFragment, this@run) } }
            destinationName.run { rootView!!.findViewById<TextView?>(R.id.text_push_msg_arrival)?.apply { BindingUtils.bindText(this, this@PushMessageListFragment, this@run) } }
            addInfo.run { rootView!!.findViewById<TextView?>(R.id.text_push_msg_sub)?.apply { BindingUtils.bindText(this, this@PushMessageListFragment, this@run) } }
            addInfoVisible.run { rootView!!.findViewById<TextView?>(R.id.text_push_msg_sub)?.apply { BindingUtils.bindVisibleOrGone(this, this@PushMessageListFragment, this@run) } }
            rootView!!.findViewById<OptionDescriptionView?>(R.id.flag_description).run { intervalText.observe(viewLifecycleOwner) { text: Any? -> this!!.descriptionText = text?.toString() }; BindingUtils.bindVisibleOrGone(this, this@PushMessageListFragment, intervalVisible) }
            rootView!!.findViewById<OptionDescriptionView?>(R.id.options_description).run { description.observe(viewLifecycleOwner) { text: Any? -> this!!.descriptionText = text?.toString() }; BindingUtils.bindVisibleOrGone(this, this@PushMessageListFragment, descriptionVisible) }
            statusText.run { rootView!!.findViewById<TextView?>(R.id.text_push_msg_status)?.apply { BindingUtils.bindText(this, this@PushMessageListFragment, this@run) } }
            statusVisible.run { rootView!!.findViewById<TextView?>(R.id.text_push_msg_status)?.apply { BindingUtils.bindVisibleOrGone(this, this@PushMessageListFragment, this@run) } }
            eventsEmpty.run { rootView!!.findViewById<View?>(R.id.text_push_messages_empty)?.apply { BindingUtils.bindVisibleOrGone(this, this@PushMessageListFragment, this@run) } }
            detailsButtonVisible.run { detailsButton?.apply { BindingUtils.bindVisibleOrGone(this, this@PushMessageListFragment, this@run) } }
            alternativesButtonVisible.run { alternativesButton?.apply { BindingUtils.bindVisibleOrGone(this, this@PushMessageListFragment, this@run) } }
            buttonsVisible.run { rootView!!.findViewById<View?>(R.id.divider_push_msg_buttons)?.apply { BindingUtils.bindVisibleOrGone(this, this@PushMessageListFragment, this@run) } }
            val pushMessageAdapter = PushMessageAdapter(AdapterClickListener())
            // Casts each emission to a list and wraps it read-only before handing it to the
            // adapter.
            viewModel!!.events.observe(viewLifecycleOwner) { messages: Any? -> pushMessageAdapter.submitList(Collections.unmodifiableList(messages as List<*>?)) }
            rootView!!.findViewById<RecyclerView>(R.id.list_push_messages).adapter = pushMessageAdapter
        }
    }

    fun setClickListeners() {
        // Both buttons must exist in the layout, since they are dereferenced with !!.
        detailsButton!!.setOnClickListener { v: View? -> onDetailsClick(v!!) }
        alternativesButton!!.setOnClickListener { v: View? -> onAlternativesClick(v!!) }
    }

    fun scheduleRegionScreen() {
        handler.post { openRegionScreen() }
    }

    fun scheduleIntervalScreen() {
        handler.post { openIntervalScreen() }
    }

    fun scheduleSubscribeScreen() {
        handler.post { openSubscribeScreen() }
    }

    fun scheduleNavigateBack() {
        // Posting defers going back until after the current LiveData callback in showAbo returns.
        handler.post { navigateBack() }
    }

    private fun openRegionScreen() {
        // This is the same identity-hash hex string used to key pushAboManager. It is passed to
        // the next screen as the scope name, so both refer to one key.
        val subscriptionId: String = Integer.toHexString(System.identityHashCode(this))
        var subscribeFragment: TalnolorViewFragment = PushChannelsFragment()
        val scopeArguments = Bundle()
        scopeArguments.putString("ScopedViewModels.scopeName", subscriptionId)
        subscribeFragment.arguments = scopeArguments
        // Navigates to PushChannelsFragment with only the scope name as its argument.
        createAppScope().navigate(subscribeFragment, null, 7)
    }

    private fun openIntervalScreen() {
        val subscriptionId = Integer.toHexString(System.identityHashCode(this))
        // Passes the scope name and a null value for the interval screen's subscription trigger.
        val scopeArguments = ScopeArguments.create("ScopedViewModels.scopeName", subscriptionId, "PushIntervalScreen.SubscriptionTrigger", null)
        val intervalFragment = PushIntervalFragment()
        intervalFragment.arguments = scopeArguments
        createAppScope()
    }

    private fun openSubscribeScreen() {
        val subscriptionId = Integer.toHexString(System.identityHashCode(this))
        // Passes the scope name and a null value for the subscribe screen's subscription trigger.
        val scopeArguments = ScopeArguments.create("ScopedViewModels.scopeName", subscriptionId, "PushSubscribeScreen.SubscriptionTrigger", null)
        val subscribeFragment = PushSubscribeFragment()
        subscribeFragment.arguments = scopeArguments
        createAppScope().navigate(subscribeFragment, null, 7)
    }

    private fun onDetailsClick(view: View) {
        pushAboManager!!.openDetails(requireActivity(), createAppScope())
    }

    private fun onAlternativesClick(view: View) {
        pushAboManager!!.loadRequestParams(requireContext()) { params: TalnolorConnectionRequestParams -> openConnectionSearch(params) }
    }

    inner class AdapterClickListener : PushMessageAdapter.AdapterCallback {
        override fun onItemClick(message: Any?) {
            // Every list item opens the same subscription details; the clicked message is not
            // used.
            pushAboManager!!.openDetails(requireActivity(), createAppScope())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(abo: PushAbo): PushMessageListFragment {
            // Each of these codes round-trips through AboTypeCodec into aboType. For example, an
            // IntervalPushAbo becomes 2, and a RegionPushAbo falls to 4.
            val aboType = when(abo) {
                is ConnectionPushAbo -> 1
                is IntervalPushAbo -> 2
                is JourneyPushAbo -> 3
                else -> 4
            }
            val fragment = PushMessageListFragment()
            fragment.setArguments(Bundle().apply {
                putString("de.talnolor.ui.notification.screen.PushMessageListScreen.aboId", abo.id)
                putString("de.talnolor.ui.notification.screen.PushMessageListScreen.aboType", AboTypeCodec.encode(aboType))
            })
            return fragment
        }
    }
}
