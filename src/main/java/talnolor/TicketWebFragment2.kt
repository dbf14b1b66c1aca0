/*
 * Shows ticket entitlements from a ReloadHost view model, split into active and expired lists,
 * with an optional footer, pull-to-refresh, a sticky button and a login teaser. The view model is
 * refreshed each time the fragment resumes, and its LiveData is observed with the view lifecycle.
 * The reload menu action and sticky button open a TicketWebFragment3 through the app scope.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.android.config.RuntimeConfig
import de.talnolor.app.notice.NoticeView
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import java.io.IOException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

class TicketWebFragment2 : TalnolorViewFragment() {

    /**
     * Obtained through viewModels(), so it survives configuration changes and is shared by every
     * observer below.
     */
    private val viewModel: ReloadHost by viewModels()

    /**
     * Pull-to-refresh handler: clears the saved etag, then launches reload() in the view model's
     * scope, so the reload keeps running even if this view is destroyed.
     */
    private fun reloadTickets() {
        viewModel.entitlementSync.saveEtag(null)
        viewModel.viewModelScope.launch {
            viewModel.reload()
        }
    }

    /**
     * The login action is looked up at runtime; if none is configured the click does nothing, and
     * it is cancelled when the view is destroyed.
     */
    private fun onLoginClick(view: NoticeView) {
        viewLifecycleOwner.lifecycleScope.launch {
            RuntimeConfig.provideConfig<suspend (Fragment) -> Unit>(view.context, "de.talnolor.auth.LOGIN")
                ?.invoke(this@TicketWebFragment2)
        }
    }

    /**
     * Resolves the configured URL through UrlBuilder before opening it; the other arguments are
     * passed empty, null or false.
     */
    private fun openTicketUrl(url: String) {
        val fragment: TicketWebFragment3 = TicketWebFragment3.newInstance(
            UrlBuilder.resolveUrl(requireContext(), url),
            "",
            "",
            "",
            null,
            null,
            false
        )
        createAppScope().changeView(fragment, 7)
    }

    /**
     * Any IOException gets the fixed offline message; every other throwable is formatted by
     * ErrorMessageFormatter.
     */
    private fun showTicketError(throwable: Throwable) {
        UiUtils.showToast(
            requireContext(),
            if (throwable is IOException) {
                getString(R.string.haf_ticket_list_offline)
            } else {
                ErrorMessageFormatter.formatErrorForOutput(requireContext(), throwable)
            }
        )
    }

    /**
     * Expects an already resolved URL, unlike openTicketUrl.
     */
    private fun openTicketDetails(url: String?, view: View) {
        val fragment: TicketWebFragment3 = TicketWebFragment3.newInstance(
            url,
            "",
            "",
            "",
            null,
            null,
            false
        )
        createAppScope().changeView(fragment, 7)
    }

    /**
     * Runs at construction, before onCreate; the reload action is added only for a non-null,
     * non-empty URL, which is captured here rather than re-read on click.
     */
    init {
        markDefaultMenuActions()
        val config: AppConfig = AppConfig.getInstance()
        val reloadUrl = config.getString("TICKETING_WEB_LOAD_TICKETS_URL")
        if (!reloadUrl.isNullOrEmpty()) {
            addSimpleMenuAction(
                R.string.haf_ticket_reload,
                R.drawable.haf_action_ticket_reload,
                Menu.NONE
            ) { openTicketUrl(reloadUrl) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // refresh() runs again on every return to RESUMED and is cancelled if the fragment
            // leaves RESUMED first.
            this@TicketWebFragment2.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.refresh()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resolved once per view creation; the sticky button is shown only when this value is
        // non-empty.
        val stickyUrl =
            UrlBuilder.resolveUrl(AppConfig.getInstance().context, AppConfig.getInstance().getStringWithDefault("TICKETING_WEB_ENTITLEMENT_STICKY_BUTTON", ""))
        val root = inflater.inflate(R.layout.haf_screen_ticket_web_overview, container, false)
        val adapter: EntitlementAdapter = EntitlementAdapter(requireActivity(), createAppScope(), viewModel)
        val fallbackText: TextView = root.findViewById(R.id.ticketweb_no_tickets_text)

        viewModel.entitlements.observe(viewLifecycleOwner, Observer { entitlements ->
            // Split into expired and still valid entitlements
            val (expired, active) = entitlements!!.partition { it.isExpired }
            adapter.activeEntitlements = active
            adapter.expiredEntitlements = expired
            adapter.notifyDataSetChanged()
            ViewUtils.setVisible(
                fallbackText,
                entitlements.isEmpty()
            )
        })

        val recyclerView = root.findViewById<RecyclerView>(R.id.ticketweb_tickets_recyclerview)
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        val footerTextView = root.findViewById<TextView>(R.id.ticketweb_footer_text)
        // The footer view is optional in the layout; without it footerText is not observed.
        if (footerTextView != null) {
            viewModel.footerText.observe(viewLifecycleOwner, Observer { content ->
                ViewUtils.setTextAndVisibility(
                    footerTextView,
                    content?.get(requireContext())
                )
            })
        }

        val swipeRefreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Pull-to-refresh works only with remote storage; a null isLoading counts as not loading.
        if (!viewModel.useRemoteStorage) {
            swipeRefreshLayout.isEnabled = false
        } else {
            SwipeRefreshLayoutUtils.setSwipeRefreshColors(swipeRefreshLayout)
            swipeRefreshLayout.setOnRefreshListener { reloadTickets() }
            viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
                swipeRefreshLayout.isRefreshing = (isLoading == true)
            })
        }

        val stickyContainer = root.findViewById<View>(R.id.ticketweb_sticky_button_container)
        ViewUtils.setVisible(stickyContainer, stickyUrl!!.length > 0)
        if (stickyUrl.length > 0) {
            stickyContainer.findViewById<Button>(R.id.ticketweb_sticky_button).setOnClickListener { v -> openTicketDetails(stickyUrl, v) }
        }

        viewModel.error.observeEvent(viewLifecycleOwner) { error ->
            showTicketError(error!!)
        }

        val noticeView = root.findViewById<NoticeView>(R.id.ticketweb_notice_view)
        viewLifecycleOwner.lifecycleScope.launch {
            // The auth observer is attached on each resume and removed in finally once leaving
            // RESUMED cancels the block; awaitCancellation holds the block until then, so
            // observers never accumulate across resumes.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Hide the login teaser while the user is logged in
                val isAuth = RuntimeConfig.provideConfig<LiveData<Boolean>>(noticeView.context, "de.talnolor.auth.IS_AUTH")
                val authObserver = Observer<Boolean> {
                    noticeView.visibility = if (it == true) View.GONE else View.VISIBLE
                }
                isAuth?.observe(viewLifecycleOwner, authObserver)
                try {
                    awaitCancellation()
                } finally {
                    isAuth?.removeObserver(authObserver)
                }
            }
        }
        // The teaser's action delegates to onLoginClick.
        noticeView.setNotice(Notice(NoticeType.UNDEFINED, R.drawable.haf_him_gen_info, R.string.haf_ticket_login_teaser, R.string.haf_ticket_login_teaser_action, true, true, {
            onLoginClick(noticeView)
        }))
        return root
    }

}
