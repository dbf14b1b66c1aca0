/*
 * Base fragment that renders usage messages into a container and drives a support button for the
 * current entitlement. Subclasses supply the view model. bindMoreButton stores the button and
 * observes the view model's offer and action data, which updateSupportButton turns into the
 * button's visibility and a click that opens the support page in a WebViewScreen. loadEntitlement
 * feeds the view model from the activity-scoped EntitlementViewModel of the current screen stack.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.spf.service.UsageClientMessage
import de.talnolor.spf.service.UsageState
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.resources.Text
import de.talnolor.utils.concurrency.alert
import de.talnolor.utils.livedata.multiMapLiveData
import talnolor.SpfServiceUtils.toArgbColor as getArgbColor
import kotlinx.coroutines.launch

abstract class SpfMessageFragment : LoginContainerFragment() {

    abstract val viewModel: UsageViewModel

    private var moreButton: Button? = null

    /**
     * Each call appends one more message view to the group, and only that last child is filled, so
     * calling it repeatedly stacks messages.
     */
    fun showMessage(group: ViewGroup, message: UsageClientMessage) {
        val inflater = LayoutInflater.from(requireContext())
        inflater.inflate(R.layout.haf_view_spf_message, group, true)
        // the inflated message view is appended to the group
        val messageView = group.children.last()

        // Set text
        messageView.findViewById<TextView>(R.id.text_rt_message_head)?.let {
            it.text = TalnolorTextUtils.fromHtml(message.text)
            it.setTextColor(message.getArgbColor(it.context.getColor(R.color.haf_text_main)))
        }

        // More button shows the description in a dialog
        messageView.findViewById<Button>(R.id.button_rt_message_more)?.also {

            it.text = TalnolorTextUtils.fromHtml(message.descriptionButtonText)
            // The button stays visible only when the message has button text.
            it.isVisible = message.descriptionButtonText != null
            it.setOnClickListener { _ ->

                viewLifecycleOwner.lifecycleScope.launch {
                    val title = message.descriptionTitle ?: ""
                    val body = TalnolorTextUtils.fromHtml(message.description) ?: ""
                    alert(
                        requireActivity(),
                        title = Text.FromString(title),
                        message = Text.FromString(body),
                        positiveButton = Text.FromResource(R.string.haf_ok)
                    )
                }
            }
        }

        // Set icon
        val iconName = "haf_${message.icon}"
        // The icon name gets the haf_ prefix, so icon rt_info looks up haf_rt_info; when no
        // drawable has that name, the empty icon is shown instead.
        val drawable = GraphicUtils.getDrawableByName(
            requireContext(), iconName
        ) ?: DrawableUtils.getDrawable(requireContext(), R.drawable.haf_ic_rt_empty)
        messageView.findViewById<ImageView>(R.id.image_rt_message_icon).setImageDrawable(drawable)
    }

    /**
     * Must run while the fragment has a view, since it observes with viewLifecycleOwner; each
     * filtered value reaches updateSupportButton, and a null value hides the button.
     */
    fun bindMoreButton(button: Button?) {

        moreButton = button

        multiMapLiveData(viewModel.offerLiveData, viewModel.actionsLiveData, EntitlementFilter)
            .observe(viewLifecycleOwner) { entitlement ->
                val entitlementGuid = entitlement?.first
                val state = entitlement?.second
                updateSupportButton(state, entitlementGuid)
            }
    }

    fun updateSupportButton(state: UsageState?, entitlementGuid: String?) {

        moreButton?.let {
            val context = requireContext()

            // The button is hidden when the guid or the state is missing, or when the support URL
            // setting is null or empty.
            if (entitlementGuid == null || state == null || AppConfig.getInstance().getStringWithDefault("URL_SUPPORT", null).isNullOrEmpty()) {
                it.isGone = true
                return
            }

            it.isVisible = true
            // Example: guid abc in state IN_USE appends &msp-list=abc&view=DURING_USAGE to the
            // support URL before it is resolved; every other state uses AFTER_USAGE.
            val view = if (state == UsageState.IN_USE) "DURING_USAGE" else "AFTER_USAGE"
            val url = UrlBuilder.resolveUrl(
                context,
                AppConfig.getInstance().getStringWithDefault("URL_SUPPORT", "") + "&msp-list=$entitlementGuid&view=$view"
            )

            it.setOnClickListener { v ->
                onMoreClicked(url, it, v)
            }
        }
    }

    /**
     * Opens the support page with the button text as its title; if the activity is not a
     * BookingNavigationHost, nothing happens.
     */
    private fun onMoreClicked(url: String, button: Button, view: View) {
        val bundle = Bundle().apply {
            putString("de.talnolor.framework.WebViewScreen.URL", url)
            putString("de.talnolor.framework.WebViewScreen.TITLE", button.text.toString())
        }

        val screenFragment = WebViewScreen().apply {
            arguments = bundle
        }

        (requireActivity() as? BookingNavigationHost)?.navigation?.navigate(screenFragment, null, 7)
    }

    /**
     * Passes the entitlement pair through only when the Boolean source is exactly true; false or
     * null give null, which leaves updateSupportButton with no guid and no state, so the button is
     * hidden.
     */
    object EntitlementFilter : (Pair<String?, UsageState?>?, Boolean?) -> Pair<String?, UsageState?>? {
        override fun invoke(p1: Pair<String?, UsageState?>?, p2: Boolean?): Pair<String?, UsageState?>? {
            return if (p2 == true) {
                p1
            } else {
                null
            }
        }
    }

    /**
     * The booking screens' entitlement and its loaded order, kept per screen stack of the activity.
     */
    fun getArgs(): EntitlementViewModel = ViewModelProvider(requireActivity()).get(
        (requireActivity() as? BookingNavigationHost)?.navigation?.currentStack?.tag ?: "Booking",
        EntitlementViewModel::class.java
    )

    /**
     * A loaded order state takes precedence: it is copied into the view model, refreshing restarts
     * only if a refresh job already exists, and the entitlement id is not looked at.
     */
    fun loadEntitlement() {
        getArgs().state?.also {
            viewModel.orderData.value = it

            if (viewModel.refreshJob != null) {
                viewModel.startRefresh()
            }
            return
        }

        // The view model is initialised only when this id differs from its current start URL, so
        // repeated calls with the same id do not reload; if neither a state nor an id exists,
        // nothing changes.
        getArgs().getEntitlementId()?.also { startUrl ->
            if (viewModel.startUrl == startUrl) {
                return
            }

            viewModel.startUrl = startUrl

            viewModel.init()
        }
    }
}
