/*
 * Shows the details of a pass and lets the user send or download a receipt and start a transfer.
 * Each view-model stream is bound to its views through observeInViewLifecycle. Overflow menu
 * choices come back as a string under a shared key in the current back stack entry's saved state.
 * Send and download each run launchLogin, then a view-model call while the loading service is
 * active. Every time the view is created, the subscription is reloaded and the fragment passes
 * itself to the view model once all observers are set up.
 */
package com.miravex.rmv30.ui.tickets.sparpass

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.products.GuideErrorResponse
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.google.android.material.button.MaterialButton
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.data.models.tracking.TrackingEvent
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.util.getLanguage
import talnolor.ToastNotification
import talnolor.observeInViewLifecycle
import java.text.DateFormat
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SparPassDetailsFragment : Hilt_SparPassDetailsFragment() {

    @Inject lateinit var loadingStateService: LoadingStateService
    @Inject lateinit var annotatedStringService: AnnotatedStringService
    @Inject lateinit var tracker: TrackingService
    /**
     * Assigned in onCreateView; the renewable observer and the menu listener read it, so it must
     * not be touched before the view exists.
     */
    private lateinit var toolbar: Toolbar

    /**
     * Scoped to this fragment, so the state survives view recreation but not the fragment itself.
     */
    private val viewModel by viewModels<SparPassDetailsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_my_sparpass_details, container, false)
        val context = requireContext()

        toolbar = rootView.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(::onNavigateUpClick)

        // The first menu item starts hidden; the renewable observer below shows it only while
        // renewable is false.
        toolbar.menu.getItem(0).isVisible = false
        toolbar.setOnMenuItemClickListener(::onMenuItemClick)

        val scrollView = rootView.findViewById<NestedScrollView>(R.id.scroll_view)
        val toolbarShadow = rootView.findViewById<View>(R.id.toolbar_shadow)
        // Fade in the toolbar shadow while scrolling through the first half of its height
        val onScrolledListener = View.OnScrollChangeListener { _, _, _, _, _ ->
            toolbarShadow.alpha =
                (scrollView.scrollY.toFloat() / (toolbarShadow.measuredHeight / 2)).coerceIn(0f, 1f)
        }
        // The divisor is an integer half of the shadow height. For a measured height of 9 it is 4,
        // so scrollY 2 gives alpha 0.5 and scrollY 4 or more gives 1.
        scrollView.setOnScrollChangeListener(onScrolledListener)

        val activePass = rootView.findViewById<View>(R.id.pass_layout_active)
        val inActivePass = rootView.findViewById<View>(R.id.pass_layout_inactive)
        // Exactly one of the two pass layouts is visible at a time, chosen by the active flag.
        observeInViewLifecycle(viewModel.active) {
            activePass.isVisible = it
            inActivePass.isVisible = !it
        }

        val activePrice = rootView.findViewById<TextView>(R.id.tv_active_pass_price)
        val inActivePrice = rootView.findViewById<TextView>(R.id.tv_inactive_pass_price)
        // The value is formatted with formatPrice and written to both layouts, so whichever one is
        // visible shows it.
        observeInViewLifecycle(viewModel.remainingDays) {
            val formattedCash = context.getLanguage().formatPrice(it)
            activePrice.text = formattedCash
            inActivePrice.text = formattedCash
        }

        val expiredDateContainer = rootView.findViewById<View>(R.id.ll_ticket_expired_container)
        observeInViewLifecycle(viewModel.expired) { expired ->
            expiredDateContainer.isVisible = expired
        }

        val expiredDateLabel = rootView.findViewById<TextView>(R.id.tv_ticket_expired_label)
        // Only the label text changes here; whether the date row is shown at all depends on the
        // expired flag above.
        observeInViewLifecycle(viewModel.cancelled) { cancelled ->
            expiredDateLabel.text = if (cancelled) {
                getString(R.string.my_sparpass_cancelled_on_date_label)
            } else {
                getString(R.string.my_sparpass_expired_on_date_label)
            }
        }

        val ticketExpiredAtText = rootView.findViewById<TextView>(R.id.tv_ticket_expired_date)
        // A null value clears the text instead of formatting.
        observeInViewLifecycle(viewModel.validUntil) { nextBilling ->
            ticketExpiredAtText.text = nextBilling?.let {
                context.getLanguage().format(it)
            }
        }

        val passValidFrom = rootView.findViewById<TextView>(R.id.pass_valid_from)
        observeInViewLifecycle(viewModel.startDate) { validFrom ->
            passValidFrom.text = context.getString(
                R.string.my_sparpass_valid_from,
                context.getLanguage().format(validFrom)
            )
        }

        val passValidTo = rootView.findViewById<TextView>(R.id.pass_valid_to)
        // A null end date is inserted into the string resource as an empty string.
        observeInViewLifecycle(viewModel.endDate) { endDate ->
            passValidTo.text = context.getString(
                R.string.my_sparpass_valid_to,
                endDate?.let { context.getLanguage().format(it) } ?: ""
            )
        }

        // Both formatters are built once per view creation with the SHORT style and reused on
        // every emission.
        val dateFormat = context.getLanguage().dateFormatter(DateFormat.SHORT)
        val timeFormat = context.getLanguage().timeFormatter(DateFormat.SHORT)
        val nextBillingVia = rootView.findViewById<TextView>(R.id.issued_at)
        // The date and time of the emitted value fill the two placeholders of the issued-at
        // string.
        observeInViewLifecycle(viewModel.nextBilling) { issuedAt ->
            val date = dateFormat.format(issuedAt)
            val time = timeFormat.format(issuedAt)
            nextBillingVia.text = getString(R.string.my_sparpass_issued_at, date, time)
        }

        val primaryActionButton = rootView.findViewById<MaterialButton>(R.id.btn_primary_action)
        primaryActionButton.setOnClickListener(::onPrimaryActionClick)

        val primaryActionDimmer = rootView.findViewById<View>(R.id.primary_action_dimmer)
        val primaryActionContainer = rootView.findViewById<View>(R.id.primary_action_container)
        // The dimmer and the container are always shown or hidden together.
        observeInViewLifecycle(viewModel.autoRenew) { autoRenew ->
            primaryActionDimmer.isVisible = autoRenew
            primaryActionContainer.isVisible = autoRenew
        }

        observeInViewLifecycle(viewModel.renewable) {
            toolbar.menu.getItem(0).isVisible = !it
        }

        // Without a current back stack entry, no overflow menu results are observed.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { stateHandle ->
            stateHandle.getLiveData<String>("MyTicketDetailsOverflowMenu.ACTION_KEY")
                .observe(viewLifecycleOwner) {
                    when (it) {
                        "MyTicketDetailsOverflowMenu.ACTION_SEND" -> {
                            // The coroutine runs in the fragment's lifecycle scope, not the
                            // view's. The inner runCatching makes sure the loading indicator stops
                            // even when syncAccount fails; getOrThrow then hands the failure to
                            // the outer onFailure.
                            lifecycleScope.launch {
                                runCatching {
                                    viewModel.launchLogin()
                                    // Throws if the coroutine was cancelled during login, so
                                    // loading never starts. The outer handler rethrows
                                    // cancellation instead of showing it as an error.
                                    ensureActive()
                                    loadingStateService.start(this@SparPassDetailsFragment)
                                    val result = runCatching { viewModel.syncAccount() }
                                    loadingStateService.stop()
                                    // The toast and the RESEND_RECEIPT event happen only on
                                    // success.
                                    if (result.isSuccess) {
                                        view?.let { view ->
                                            ToastNotification.showInfoFromResources(
                                                view,
                                                R.string.send_receipt_success_header,
                                                R.string.send_receipt_success_paragraph
                                            )
                                        }
                                        tracker.track(TrackingEvent.RESEND_RECEIPT)
                                    }
                                    result.getOrThrow()
                                }.onFailure { throwable ->
                                    if (throwable is CancellationException) throw throwable
                                    // The error toast is skipped if the view has already been
                                    // destroyed.
                                    view?.let { view ->
                                        ToastNotification.showError(
                                            view,
                                            throwable
                                        )
                                    }
                                }
                            }
                        }
                        "MyTicketDetailsOverflowMenu.ACTION_DOWNLOAD" -> {
                            // Tracked as soon as the action arrives, before login and whether or
                            // not the download succeeds.
                            tracker.track(TrackingEvent.DOWNLOAD_RECEIPT)
                            lifecycleScope.launch {
                                runCatching {
                                    viewModel.launchLogin()
                                    ensureActive()
                                    loadingStateService.start(this@SparPassDetailsFragment)
                                    val result = runCatching { viewModel.fetchSubscription() }
                                    loadingStateService.stop()
                                    // Read only after stop, so the loading indicator ends before
                                    // any failure is rethrown.
                                    val uri = result.getOrThrow()
                                    // The PDF uri is set both as data and as EXTRA_STREAM, and
                                    // read permission is granted to the app the user picks in the
                                    // chooser, which has no title.
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_SEND
                                    intent.setDataAndType(uri, "application/pdf")
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                                    startActivity(Intent.createChooser(intent, null))
                                }.onFailure { throwable ->
                                    if (throwable is CancellationException) throw throwable
                                    view?.let { view ->
                                        ToastNotification.showError(
                                            view,
                                            throwable
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Clear the consumed action so it is not handled again
                    if (it != null) {
                        // Resetting to null fires this observer again with null. That matches no
                        // branch and skips this block, so no loop follows.
                        stateHandle["MyTicketDetailsOverflowMenu.ACTION_KEY"] = null
                    }
                }
        }

        lifecycleScope.launch {
            // Runs on every view creation. Any failure other than cancellation is shown as a toast
            // on the root view.
            runCatching { viewModel.reloadSubscription() }
                .onFailure {
                    if (it is CancellationException) throw it
                    ToastNotification.showError(rootView, it)
                }
        }

        viewModel.attachFragment(this)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, including returns from the overflow menu or
        // chooser.
        tracker.track(TrackingScreen.TICKET_DETAIL)
    }

    private fun onNavigateUpClick(toolbar: View) {
        findNavController().navigateUp()
    }

    private fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Any exception from navigate is discarded.
        runCatching {
            findNavController().navigate(
                SparPassDetailsFragmentDirections.toOverflowMenu(false, false, false)
            )
        }

        // The click is always reported as handled, even if navigation failed.
        return true
    }

    private fun onPrimaryActionClick(button: View) {
        // The button only opens the info dialog; the transfer itself starts from the dialog's
        // button.
        showTransferInfoDialog()
    }

    private fun showTransferInfoDialog() {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = R.drawable.ic_icon_24_warning_02_new_without_count
            imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
            imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
            title = getString(R.string.sparPass_transfer_info_header)
            text = annotatedStringService.getString(R.string.sparPass_transfer_info_paragraph)
            titleAlignment = 2
            textAlignment = 2
            addSecondarySmallButton(
                title = getString(R.string.sparPass_transfer_info_cta),
                icon = R.drawable.ic_icon_24_transfer_ticket,
                onClick = ::transferTicket
            )
        }
    }

    private fun transferTicket() {
        // Started before launching; the also block below stops it for both success and failure.
        loadingStateService.start(this)
        lifecycleScope.launch {
            runCatching {
                viewModel.refreshSubscription()
            }.also {
                loadingStateService.stop()
                // The success toast needs a live view; a destroyed view skips it.
                if (it.isSuccess) {
                    view?.let { view ->
                        ToastNotification.showInfoFromResources(
                            view,
                            R.string.sparPass_transfer_success_title,
                            R.string.sparPass_transfer_success_text
                        )
                    }
                }
                // Cancellation is rethrown after loading has already been stopped.
                it.onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    val errorMessage = (throwable as? GuideErrorResponse.GuideExcpt)
                        ?.response?.message
                    // A failure of another type, or a GuideExcpt without a message, falls back to
                    // the generic error toast and ends the coroutine.
                    if (throwable !is GuideErrorResponse.GuideExcpt || errorMessage.isNullOrEmpty()) {
                        view?.let { view -> ToastNotification.showError(view, throwable) }
                        return@launch
                    }

                    // Otherwise the message from the error response becomes the text of a failure
                    // dialog.
                    RMVAlertDialogFragment.show(parentFragmentManager) {
                        imageResId = R.drawable.ic_icon_24_warning_round
                        imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
                        title = getString(R.string.sparPass_transfer_failure_title)
                        text = errorMessage
                    }
                }
            }
        }
    }
}
