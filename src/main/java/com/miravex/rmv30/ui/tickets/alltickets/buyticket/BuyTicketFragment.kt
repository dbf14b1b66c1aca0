/*
 * Runs the ticket purchase screen: it inflates one layout, binds each view to a LiveData of
 * BuyTicketViewModel through small binder objects, and sends user input back to the view model.
 * The purchase flow begins at the buy button. startPurchase either runs viewModel.purchase in a
 * coroutine, with a loading indicator around it, or scrolls to the first view that is showing a
 * problem. A successful order is tracked and awaited, then the purchase state is reset and the app
 * navigates to the ticket tab. The fragment also manages window insets, a toolbar that fades in as
 * the user scrolls, and child fragments that are added when their section first becomes visible.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.miravex.rmv30.MainGraphDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.core.TicketOrderResponse
import com.miravex.rmv30.data.models.products.GuideErrorResponse
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.tickets.views.DropdownView
import com.miravex.rmv30.ui.tickets.views.TicketShapeView
import com.miravex.rmv30.ui.views.RMVCheckBox
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.miravex.rmv30.ui.text.AnnotatedStringService
import talnolor.DrawableUtils
import androidx.interpolator.view.animation.FastOutLinearInInterpolator as HideInterpolator
import com.miravex.rmv30.data.services.loading.LoadingStateService
import talnolor.PaymentMethodAdapter
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator as ShowInterpolator
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository as TicketPurchaseService
import talnolor.ToastNotification
import com.miravex.rmv30.data.models.tracking.TrackingProduct as TrackedProduct
import com.miravex.rmv30.data.services.tracking.TrackingService as Tracker
import com.miravex.rmv30.data.models.tracking.TrackingOrder
import com.miravex.rmv30.util.language
import talnolor.observeInViewLifecycle
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Builds its whole view in onCreateView. The mutable flags toolbarAnimating, wasRestored and
 * purchaseInProgress are shared between the scroll listener, the view-creation code and the
 * purchase coroutine.
 */
class BuyTicketFragment : Hilt_BuyTicketFragment() {

    companion object {
        /**
         * Tag under which the validity date picker is shown in childFragmentManager.
         */
        private const val FRAGMENT_TAG = "datePicker"

        /**
         * The interpolator instances live in the companion object, so every toolbar show or hide
         * animation reuses the same two objects.
         */
        private val hideInterpolator: TimeInterpolator = HideInterpolator()
        private val showInterpolator: TimeInterpolator = ShowInterpolator()
    }

    /**
     * The three services are lateinit. Reading any of them before it has been assigned throws, and
     * onResume and startPurchase both use them.
     */
    lateinit var loadingStateService: LoadingStateService
    lateinit var tracker: Tracker
    lateinit var annotatedStringService: AnnotatedStringService

    /**
     * Set to true while the toolbar show or hide animation runs, and cleared by the toolbar
     * animation's end callback. Scroll events that arrive in between are ignored, so two
     * animations never fight over alpha and translation.
     */
    internal var toolbarAnimating: Boolean = false

    private lateinit var scrollView: NestedScrollView
    private lateinit var ticketHolder: DropdownView
    private lateinit var paymentMethods: RecyclerView
    private lateinit var termsAndPrivacy: RMVCheckBox
    private lateinit var contentLayout: LinearLayout
    private lateinit var prepaidDetails: View
    private lateinit var subscriptionConfirmationBox: View
    private lateinit var sparPass: View
    private lateinit var couponing: View

    /**
     * True when the view was created from a saved instance state. startPurchase clears it as soon
     * as the user starts a purchase.
     */
    internal var wasRestored: Boolean = false
    /**
     * Stops a second purchase from starting while one is running, for example after a double tap.
     * It is cleared when the coroutine finishes or when validation fails.
     */
    private var purchaseInProgress: Boolean = false

    private val viewModel: BuyTicketViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every lateinit view field is assigned here, so the helper methods that use them are only
        // valid after onCreateView has run.
        val view = inflater.inflate(R.layout.fragment_buy_ticket, container, false)
        val context = requireContext()

        val toolbar: MaterialToolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(::onNavigationClicked)
        toolbar.setOnMenuItemClickListener(::onMenuItemClicked)

        // The toolbar gets top padding for the system bars, while its shadow is moved down by
        // margin instead; see the two apply methods below.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, ::applyToolbarInsets)

        val toolbarShadow: View = view.findViewById(R.id.toolbar_shadow)
        ViewCompat.setOnApplyWindowInsetsListener(toolbarShadow, ::applyToolbarShadowInsets)

        // A one-shot listener. On the first layout it shifts the toolbar and its shadow by
        // measuredHeight times the toolbar's current alpha, once the height is known, and then
        // removes itself so later layouts leave the animated values alone.
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                toolbar.translationY = -(toolbar.measuredHeight * toolbar.alpha)
                toolbarShadow.translationY = -(toolbar.measuredHeight * toolbar.alpha)

                v.removeOnLayoutChangeListener(this)
            }
        })

        view.findViewById<View>(R.id.back_button).setOnClickListener(::onBackClicked)

        view.findViewById<View>(R.id.information_button).setOnClickListener(::onInformationClicked)

        observeInViewLifecycle(viewModel.title, TicketTextBinder(view.findViewById(R.id.toolbar_title)))

        val ticketShape: TicketShapeView = view.findViewById(R.id.ticket_shape_view)
        observeInViewLifecycle(viewModel.ticketShape, IllustrationBinder(ticketShape, context))

        val title: TextView = view.findViewById(R.id.ticket_title)
        observeInViewLifecycle(viewModel.title, TicketTitleBinder(title))

        observeInViewLifecycle(viewModel.price, TicketPriceBinder(view.findViewById(R.id.ticket_price)))

        observeInViewLifecycle(viewModel.from, TicketFromBinder(view.findViewById(R.id.ticket_from)))

        observeInViewLifecycle(viewModel.to, TicketToBinder(view.findViewById(R.id.ticket_to)))

        observeInViewLifecycle(viewModel.via, TicketViaBinder(view.findViewById(R.id.ticket_via)))

        observeInViewLifecycle(viewModel.tariffArea, SpannedTextUpdater(view.findViewById(R.id.ticket_tariff_area)))

        observeInViewLifecycle(viewModel.locationInfo, FlagSinkRef(VisibilityProperty(view.findViewById(R.id.location_information))))

        val customerGroupText: TextView = view.findViewById(R.id.customer_group_text)

        observeInViewLifecycle(viewModel.customerGroup, TextSetterRef(customerGroupText))

        // Visibility is read once from the view model when the view is built and is not observed,
        // so later changes only take effect when the view is recreated.
        customerGroupText.isVisible = viewModel.isCustomerGroupVisible

        ticketHolder = view.findViewById(R.id.ticket_holder)

        // A null holder leaves the dropdown's previous text in place and does not clear it.
        observeInViewLifecycle(viewModel.ticketHolder) { holder: TicketHolder? ->
            holder?.let {
                ticketHolder.text = it.fullName
            }
        }

        ticketHolder.setOnClickListener(::onTicketHolderClicked)

        // The selectedHolder value is routed to the dropdown's error property. startPurchase also
        // treats a non-null value there as a problem to scroll to.
        observeInViewLifecycle(viewModel.selectedHolder, CharSequenceSetterRef(DropdownErrorProperty(ticketHolder)))

        (if (viewModel.hasAdditionalHolders) R.id.additional_holders else 0).let { id ->
            if (id != 0) {
                // If the fragment container does not have a fragment, add BuyTicketAdditionalHoldersFragment
                childFragmentManager.findFragmentById(id) ?: run {
                    childFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(id, BuyTicketAdditionalHoldersFragment::class.java, null)
                        .commit()
                }

                // The container is made visible on every view creation, but the child fragment is
                // only added when the container is empty. A fragment restored by the child manager
                // is therefore reused rather than duplicated.
                view.findViewById<View>(R.id.additional_holders).isVisible = true
            }
        }

        val validityDate = view.findViewById<DropdownView>(R.id.ticket_validity)
        observeInViewLifecycle(viewModel.validityText, CharSequenceSetterRefB(DropdownTextProperty(validityDate)))

        // Like the customer group visibility, the enabled state is read once here, not observed.
        validityDate.isEnabled = viewModel.isValidityEnabled
        validityDate.setOnClickListener(::showValidityDatePicker)

        val validityArea: View = view.findViewById(R.id.validity_area)
        val validityAreaText: TextView = view.findViewById(R.id.validity_area_text)
        validityArea.isVisible = viewModel.showValidityArea
        observeInViewLifecycle(viewModel.validityAreaText, SummaryTextBinder(validityAreaText))

        paymentMethods = view.findViewById(R.id.payment_methods)

        // A fresh adapter is built on each emission, using the selection that the view model holds
        // at that moment. The view model's select method is the click callback.
        observeInViewLifecycle(viewModel.paymentMethods) { methods ->
            paymentMethods.adapter = PaymentMethodAdapter(methods, viewModel.selectedPaymentMethod(), viewModel::selectPaymentMethod)
        }

        contentLayout = view.findViewById(R.id.content_layout)

        prepaidDetails = view.findViewById(R.id.prepaid_payment_details)

        // Showing the section for the first time also adds its child fragment. Hiding it keeps the
        // fragment in place; see toggleChildFragment.
        observeInViewLifecycle(viewModel.prepaidVisible) { isVisible: Boolean ->
            toggleChildFragment(prepaidDetails, isVisible, ::PrepaidPaymentDetailsFragment)
        }

        observeInViewLifecycle(viewModel.validityPeriodVisible, DropdownToggleHandler(validityDate, view.findViewById(R.id.validity_period)))

        observeInViewLifecycle(viewModel.validityPeriodLabel, HeaderTextBinder(view.findViewById(R.id.validity_period_label)))

        observeInViewLifecycle(viewModel.option1Label, OptionLabelBinder(view.findViewById(R.id.validity_period_option1_label)))

        observeInViewLifecycle(viewModel.option1Sublabel, SublabelFlagBinder(SublabelBinder(view.findViewById(R.id.validity_period_option1_sublabel))))

        observeInViewLifecycle(viewModel.option2Label, OptionLabelBinderB(view.findViewById(R.id.validity_period_option2_label)))

        val option1Radio: RadioButton = view.findViewById(R.id.validity_period_option1_radio)

        observeInViewLifecycle(viewModel.option1Checked, RadioStateBinder(option1Radio))

        // The radio listeners check against the view model's own state before they act; see
        // onValidityOption1Checked.
        option1Radio.setOnCheckedChangeListener(::onValidityOption1Checked)

        val option2Radio: RadioButton = view.findViewById(R.id.validity_period_option2_radio)

        observeInViewLifecycle(viewModel.validityOption2Selected, RadioStateBinderB(option2Radio))

        option2Radio.setOnCheckedChangeListener(::onValidityOption2Checked)

        observeInViewLifecycle(viewModel.additions, AdditionsVisibilityBinder(AdditionsHolder(view.findViewById(R.id.dticket_additions))))

        val subscriptionConfirmation: CheckBox = view.findViewById(R.id.subscription_confirmation_checkbox)
        observeInViewLifecycle(viewModel.subscriptionConfirmed, SubscriptionCheckBinder(subscriptionConfirmation))

        subscriptionConfirmation.setOnCheckedChangeListener(::onSubscriptionConfirmationChanged)

        subscriptionConfirmationBox = view.findViewById(R.id.subscription_confirmation_background)
        val subscriptionConfirmationError: View = view.findViewById(R.id.subscription_confirmation_error)
        // A single boolean drives both the box outline and the visibility of the error text, so
        // the two always change together.
        observeInViewLifecycle(viewModel.subscriptionError) {
            subscriptionConfirmationBox.setBackgroundResource(
                if (it) {
                    R.drawable.rounded_corners_medium_outline_danger
                } else {
                    R.drawable.rounded_corners_medium_babyblue
                }
            )

            subscriptionConfirmationError.isVisible = it
        }

        // A tap anywhere on the box toggles the checkbox. That fires its checked-change listener,
        // which writes the new value to the view model.
        subscriptionConfirmationBox.setOnClickListener { onSubscriptionBoxClicked(subscriptionConfirmation, it) }

        sparPass = view.findViewById(R.id.sparpass)
        observeInViewLifecycle(viewModel.sparPassVisible) { isVisible ->
            animateViewVisibility(sparPass, isVisible)
        }

        // Both discount buttons are made checkable in code. Their listeners re-check a button when
        // it is unchecked while its type is still the selected one, so one option always stays
        // selected.
        val discountNone = view.findViewById<MaterialButton>(R.id.discount_none).apply {
            isCheckable = true
            addOnCheckedChangeListener(::onDiscountNoneChecked)
        }

        val discountSparpass = view.findViewById<MaterialButton>(R.id.discount_sparpass).apply {
            isCheckable = true
            addOnCheckedChangeListener(::onDiscountSparpassChecked)
        }

        // The two discount buttons share one updater, which receives discountType.
        observeInViewLifecycle(viewModel.discountType, ButtonSelectionUpdater(discountNone, discountSparpass))

        observeInViewLifecycle(viewModel.discountApplied, FlagSinkRefC(VisibilityPropertyC(view.findViewById(R.id.discount_applied_container))))

        observeInViewLifecycle(viewModel.discountAppliedReason, TextSetterRefB(view.findViewById(R.id.discount_applied_reason)))

        observeInViewLifecycle(viewModel.discountApplied, FlagSinkRefD(VisibilityPropertyD(view.findViewById(R.id.discount_applied_rules_container))))

        view.findViewById<View>(R.id.discount_applied_rules_more_cta).setOnClickListener(::onDiscountRulesMoreClicked)

        // Feeds a setter reference to an isVisible property straight into the observer, in place
        // of a binder object.
        observeInViewLifecycle(viewModel.discountApplied, (ViewVisibilityProperty(view.findViewById(R.id.discount_indicator))::isVisible)::set)

        observeInViewLifecycle(viewModel.discountNotApplied, FlagSetterReference(SummaryVisibilityProperty(view.findViewById(R.id.discount_not_applied_container))::isVisible))

        observeInViewLifecycle(viewModel.discountNotAppliedReason, PriceTextBinder(view.findViewById(R.id.discount_not_applied_reason)))

        observeInViewLifecycle(viewModel.discountAd, PromoFlagSetterReference(DropdownVisibilityProperty(view.findViewById(R.id.discount_ad_container))::isVisible))
        observeInViewLifecycle(viewModel.discountAdText, FooterTextBinder(view.findViewById(R.id.discount_ad_text)))

        val discountInfo = view.findViewById<TextView>(R.id.discount_info)
        with (discountInfo) {
            this@BuyTicketFragment.observeInViewLifecycle(viewModel.discountInfo, DiscountInfoBinder(this))
            this@BuyTicketFragment.observeInViewLifecycle(viewModel.discountIndicator, DiscountInfoVisibility(this))
        }

        couponing = view.findViewById(R.id.couponing)
        observeInViewLifecycle(viewModel.couponingVisible) { isVisible: Boolean ->
            toggleChildFragment(couponing, isVisible, ::CouponingFragment)
        }

        observeInViewLifecycle(viewModel.paymentMethodError, PaymentMethodErrorVisibility(view.findViewById(R.id.payment_method_error)))

        // A horizontal divider is drawn between the payment method items. The drawable must
        // resolve, because of the non-null assertion.
        paymentMethods.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply {
            setDrawable(DrawableUtils.getDrawable(context, R.drawable.divider_horizontal_xxs)!!)
        })

        observeInViewLifecycle(viewModel.termsAndPrivacyVisible, TermsContainerFlag(TermsContainerProperty(view.findViewById(R.id.terms_and_privacy_container))))

        termsAndPrivacy = view.findViewById(R.id.terms_and_privacy)
        val termsAndPrivacyText: TextView = view.findViewById(R.id.terms_and_privacy_text)

        termsAndPrivacy.setOnCheckedChangeListener(::onTermsAndPrivacyChanged)

        // termsChecked drives the checkbox's error flag. startPurchase treats a true value there
        // as the terms problem to scroll to.
        observeInViewLifecycle(viewModel.termsChecked, FlagSinkRefE(ErrorFlagProperty(termsAndPrivacy)))

        observeInViewLifecycle(viewModel.termsAcceptedText, TextColorRef(termsAndPrivacyText))
        val termsAndPrivacyTextAccepted: TextView = view.findViewById(R.id.terms_and_privacy_accepted)
        observeInViewLifecycle(viewModel.termsAcceptedVisible, FlagSinkRefB(VisibilityPropertyB(termsAndPrivacyTextAccepted)))

        // Observed directly with the view lifecycle owner, not through observeInViewLifecycle. One
        // updater writes both the plain and the accepted terms texts.
        viewModel.tosText.observe(
            viewLifecycleOwner,
            Observer(
                DualTextUpdater(termsAndPrivacyText, termsAndPrivacyTextAccepted)
            )
        )

        // LinkMovementMethod lets the user tap and open link spans in these texts; without it,
        // links would show but not react.
        termsAndPrivacyText.movementMethod = LinkMovementMethod.getInstance()
        termsAndPrivacyTextAccepted.movementMethod = LinkMovementMethod.getInstance()

        // Hands the view model an opener built from this fragment and its context, so the view
        // model can trigger opening the terms.
        viewModel.setTosListener(TosOpener(context, this))

        view.findViewById<TextView>(R.id.tos_disclaimer).movementMethod = LinkMovementMethod.getInstance()

        val buyButton: Button = view.findViewById(R.id.buy_button)
        observeInViewLifecycle(viewModel.buyEnabled, ButtonTextRef(buyButton))

        buyButton.setOnClickListener(::onBuyClicked)

        val buyButtonContainer: View = view.findViewById(R.id.buy_button_container)
        val scrollViewContainer: View = view.findViewById(R.id.scroll_view_container)
        // The scroll container gets top padding for the system bars and bottom padding large
        // enough to keep content clear of both the buy button and the keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(scrollViewContainer) { v, insets ->
            applyButtonContainerInsets(buyButtonContainer, v, insets)
        }

        // Re-applied on every layout of the button container. It uses the current root window
        // insets, and does nothing when none are available.
        buyButtonContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                ViewCompat.getRootWindowInsets(scrollViewContainer)?.let { insets ->
                    applyButtonContainerInsets(buyButtonContainer, scrollViewContainer, insets)
                }
            }
        })

        // Scroll threshold in pixels. The toolbar fades in only once scrollY passes it and fades
        // out at or below it.
        val paddingToScroll: Int = context.resources.getDimensionPixelSize(R.dimen.spacing_xs)
        scrollView = view.findViewById(R.id.scroll_view)
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (toolbarAnimating) {
                return@OnScrollChangeListener
            }

            // The show branch runs only when the toolbar is fully transparent, and the hide branch
            // only when it has any opacity. Repeated scroll events on one side of the threshold
            // therefore start nothing. For example, with a threshold of 8, scrolling from 0 to 9
            // shows the toolbar once.
            if (scrollY > paddingToScroll && toolbar.alpha <= 0f) {
                toolbarAnimating = true

                animateViewAlpha(toolbarShadow, 0f, 1f, 225L, showInterpolator)
                // Only the toolbar animation clears toolbarAnimating. The shadow animation has the
                // same duration and runs without a callback.
                animateViewAlpha(toolbar, 0f, 1f, 225L, showInterpolator) { toolbarAnimating = false }
            } else if (scrollY <= paddingToScroll && toolbar.alpha > 0f) {
                toolbarAnimating = true

                animateViewAlpha(toolbarShadow, (-toolbar.measuredHeight).toFloat(), 0f, 175L, hideInterpolator)
                animateViewAlpha(toolbar, (-toolbar.measuredHeight).toFloat(), 0f, 175L, hideInterpolator) { toolbarAnimating = false }
            }
        })

        // Holders are refreshed and onStart is sent to the view model on every view creation,
        // including after a configuration change.
        viewModel.refreshTicketHolders()

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // While active, it turns the system back action into navigateBack, which resets the
        // purchase first.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleBackPressed()
        }

        viewModel.onStart()

        // The observer removes itself on the first resume and only then starts observing
        // selectedProduct. That observation therefore begins after the screen is resumed, and it
        // is set up only once per view creation.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                observeInViewLifecycle(viewModel.selectedProduct, ProductClickHandler(this@BuyTicketFragment))
            }
        })
        // Set after the listeners are registered; startPurchase later resets it to false.
        wasRestored = savedInstanceState != null

        // Watches the "returnedFromBraintree" flag on this back stack entry's saved state. The
        // handler gets both the handle and the fragment. Without a current entry, nothing is
        // observed.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<Boolean>("returnedFromBraintree")
            ?.observe(viewLifecycleOwner, Observer(
                BraintreeReturnHandler(savedStateHandle, this)
            ))
        return view
    }

    override fun onResume() {
        super.onResume()

        // A purchase screen view is tracked on every resume, not only the first.
        tracker.track(TrackingScreen.PURCHASE)
    }

    /**
     * Pops the current destination inclusively with its state saved, then opens the ticket tab as
     * single top. Any navigation exception is caught and logged, so a failed navigation leaves the
     * user on the current screen.
     */
    private fun navigateToTicketTab() = runCatching {
        val navController = findNavController()
        navController.currentDestination?.let {
            navController.popBackStack(it.id, true, true)
        }

        navController.navigate(MainGraphDirections.toTicketTab(),
            navOptions { launchSingleTop = true }
        )
    }.onFailure {
        Timber.e(it, "Failed to navigate to Ticket Tab")
    }

    /**
     * The purchase state is reset before popping, so the view model holds no stale order when the
     * screen is left.
     */
    private fun navigateBack() {
        viewModel.resetPurchase()

        findNavController().popBackStack()
    }

    /**
     * The entry point for the buy button. It refuses to run while a purchase is in progress, and
     * leaves the restored flag false from then on.
     */
    fun startPurchase() {
        if (purchaseInProgress) {
            return
        }

        purchaseInProgress = true

        wasRestored = false

        if (viewModel.isPurchaseEnabled) {
            // Runs in the fragment's lifecycleScope, so leaving the fragment cancels the purchase.
            lifecycleScope.launch {
                loadingStateService.start(this@BuyTicketFragment)

                // runCatching also catches the CancellationException of a cancelled purchase. This
                // is why loadingStateService.stop still runs, and why handlePurchaseFailure
                // ignores that exception type.
                val result = runCatching {
                    viewModel.purchase(this@BuyTicketFragment)
                }

                loadingStateService.stop()

                result.onSuccess {
                    // A null result means the purchase returned no order. Nothing is tracked and
                    // the user stays on the screen.
                    if (it != null) {
                        handlePurchaseResult(it)
                    }
                }
                result.onFailure(::handlePurchaseFailure)

                purchaseInProgress = false
            }
        } else {
            // Validation failed. The first true condition, in this order, picks the view to scroll
            // to: holder error, payment method error, terms flag, prepaid details shown,
            // subscription error. If none matches, nothing scrolls.
            when {
                viewModel.selectedHolder.value != null -> ticketHolder
                viewModel.paymentMethodError.value == true -> paymentMethods
                viewModel.termsChecked.value == true -> termsAndPrivacy
                viewModel.prepaidDetailsHidden.value == false -> prepaidDetails
                viewModel.subscriptionError.value == true -> subscriptionConfirmationBox
                else -> null
            }?.let { errorView ->
                scrollToView(errorView)
            }

            purchaseInProgress = false
        }
    }

    /**
     * Tracks the order against the selected product, which must be set at this point. It then
     * waits for the view model to finish the order before resetting and leaving the screen.
     */
    private suspend fun handlePurchaseResult(result: Any) {
        when (result) {
            is TicketOrderResponse -> {
                // An order response without a ticket skips tracking but still waits, resets and
                // navigates.
                result.ticket?.let {
                    val product: Product = viewModel.selectedProduct.value!!
                    tracker.track(TrackingOrder(it, TrackedProduct(product)))
                }
            }
            is Subscription -> {
                val product: Product = viewModel.selectedProduct.value!!
                tracker.track(TrackingOrder(result, TrackedProduct(product)))
            }
            else -> throw NotImplementedError("not implemented")
        }

        // Tracking happens before this wait, so an order is reported even if the wait does not
        // finish.
        viewModel.awaitOrderCompletion()

        viewModel.resetPurchase()

        navigateToTicketTab()
    }

    private fun handlePurchaseFailure(e: Throwable) {
        // Returns silently once the view is gone, because the notifications need a view to attach
        // to.
        val view = view ?: return
        if (e !is CancellationException) {
            when(e) {
                is TicketPurchaseService.PurchaseFailureException -> ToastNotification.showWarningFromResources(
                    view, R.string.buy_ticket_purchase_failure_header, R.string.buy_ticket_purchase_failure_paragraph
                )
                is GuideErrorResponse.GuideExcpt -> {
                    // A server message that is present and not empty is shown under the standard
                    // failure header. Otherwise the exception itself goes to the generic error
                    // notification.
                    if (!e.response.message.isNullOrEmpty()) {
                        ToastNotification.showWarning(view, getString(R.string.buy_ticket_purchase_failure_header), e.response.message)
                    } else {
                        ToastNotification.showError(view, e)
                    }
                }
                else -> ToastNotification.showError(view, e)
            }
        }
    }

    /**
     * Requires selectedProduct to hold a value. The dialog text is the terms in the device
     * language, a blank line, and then a bullet holding the formatted price category. Missing
     * terms become an empty string, so the text then starts with the blank line.
     */
    fun showTicketInformation() {
        val product: Product = viewModel.selectedProduct.value!!

        val priceCategory = getString(R.string.product_price_category_format, product.additionalAttributes.priceCategoryPrint)

        val termsAndConditions = product.additionalAttributes.termsAndConditions(requireContext().language).orEmpty()

        val fullInfo = "$termsAndConditions\n\n\u2022 $priceCategory"

        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = R.drawable.ic_icon_24_alert

            imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
            imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
            title = getString(R.string.ticket_information_header)
            titleAlignment = View.TEXT_ALIGNMENT_CENTER
            text = fullInfo
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        }
    }

    /**
     * Both result listeners are registered again on each call and replace earlier ones for the
     * same keys. Either dialog reports a change through a boolean, and that change triggers a
     * holder refresh.
     */
    fun showTicketHolderSelection() {
        setFragmentResultListener("TicketHolderDialog.REQUEST_KEY") { _, result: Bundle ->
            val didChange = result.getBoolean("TicketHolderDialog.SELECTED_TICKET_HOLDER_CHANGED")

            if (didChange) {
                viewModel.refreshTicketHolders()
            }
        }

        setFragmentResultListener("AddTicketHolderDialog.REQUEST_KEY") { _, result: Bundle ->
            val didAddTicketHolder = result.getBoolean("AddTicketHolderDialog.DID_ADD_NEW_TICKET_HOLDER")

            if (didAddTicketHolder) {
                viewModel.refreshTicketHolders()
            }
        }

        // With no holder yet, this opens the add-holder flow; otherwise it opens holder selection.
        // Any navigation failure is swallowed, so a second quick tap does nothing.
        runCatching {
            val action = when(viewModel.ticketHolder.value) {
                null -> PrepaidPaymentDirections.toAddTicketHolder()
                else -> PrepaidPaymentDirections.toTicketHolder()
            }

            findNavController().navigate(action)
        }
    }

    /**
     * Only dates from today through the view model's max date can be picked. The calendar range
     * ends at the adjusted max date, and the validators reject days before now and days from
     * maxDate onward. The picker opens on minDate, and a confirmed selection is passed to
     * selectValidityDate.
     */
    fun showValidityDatePicker(view: View) {
        val dateValidator = MaterialDatePicker.Builder.datePicker()
            .setTheme(R.style.ThemeOverlay_RMV_DatePicker)
        val constraints = CalendarConstraints.Builder()
            .setStart(Date().time)
            .setEnd(viewModel.validityCalendar.adjustedDate(viewModel.maxDate()).time)
            .setValidator(CompositeDateValidator.allOf(listOf<CalendarConstraints.DateValidator>(
                DateValidatorPointForward.now(),
                DateValidatorPointBackward.before(viewModel.maxDate().time)
            )))
            .build()

        val picker = dateValidator
            .setCalendarConstraints(constraints)
            .setSelection(viewModel.minDate().time)
            .build()

        picker.addOnPositiveButtonClickListener { selection: Long? ->
            selection?.let { viewModel.selectValidityDate(Date(it)) }
        }

        picker.show(childFragmentManager, FRAGMENT_TAG)
    }

    /**
     * Visibility is animated on every call, but a fragment is added only when the section is shown
     * and its container is still empty. This keeps repeated emissions from stacking fragments.
     */
    private fun toggleChildFragment(view: View, isVisible: Boolean, fragmentFactory: () -> Fragment) {
        animateViewVisibility(view, isVisible)

        if (isVisible && childFragmentManager.findFragmentById(view.id) == null) {
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(view.id, fragmentFactory())
            }
        }
    }

    /**
     * Scrolls so that the view's vertical centre lines up with the scroll view's centre. It does
     * this by adding up the top offsets of each ancestor until it reaches scrollView. For example,
     * a 40 px view at top 300 in a child at top 0, inside an 800 px scroll view, gives 20 + 300 +
     * 0 - 400 = -80 as the target.
     */
    fun scrollToView(view: View) {
        var totalTop: Int = view.height / 2
        val minuend: Int = scrollView.height / 2

        var currentView: View? = view
        while (currentView != null) {
            if (currentView == scrollView) {
                break
            }

            totalTop += currentView.top
            currentView = currentView.parent as? View
        }

        scrollView.smoothScrollTo(0, totalTop - minuend)
    }

    /**
     * A transition starts only when visibility really changes, so repeated equal emissions do not
     * animate. The transition is scoped to contentLayout, so sibling views move smoothly as the
     * section opens or closes.
     */
    private fun animateViewVisibility(view: View, isVisible: Boolean) {
        val visibleProperty = view.isVisible

        if (visibleProperty != isVisible) {
            TransitionManager.beginDelayedTransition(contentLayout, AutoTransition().apply { setOrdering(TransitionSet.ORDERING_TOGETHER) })

            view.isVisible = isVisible
        }
    }

    /**
     * Despite the name, this animates translationY and alpha together. The listener is replaced on
     * each call, so only the onEnd of the latest animation on a view runs.
     */
    private fun animateViewAlpha(
        view: View,
        targetTranslation: Float,
        targetAlpha: Float,
        duration: Long,
        interpolator: TimeInterpolator,
        onEnd: (() -> Unit)? = null
    ) {
        view.animate().translationY(targetTranslation).alpha(targetAlpha)
            .setDuration(duration).setInterpolator(interpolator).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
    }

    /**
     * Acts only when the model does not already report option 1 as checked. A check pushed by the
     * observer therefore does not select the date again. Choosing option 1 selects the default
     * validity date.
     */
    private fun onValidityOption1Checked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked && viewModel.option1Checked.value != true) {
            viewModel.selectValidityDate(viewModel.defaultValidityDate.value)
        }
    }

    /**
     * Same rule for option 2, which selects the view model's current validityDate.
     */
    private fun onValidityOption2Checked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked && viewModel.validityOption2Selected.value != true) {
            viewModel.selectValidityDate(viewModel.validityDate.value)
        }
    }

    private fun onSubscriptionConfirmationChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.subscriptionConfirmed.value = isChecked
    }

    private fun onSubscriptionBoxClicked(checkbox: CheckBox, v: View) {
        checkbox.isChecked = !checkbox.isChecked
    }

    /**
     * Unchecking the button of the type that is still selected re-checks it, so the user cannot
     * end up with neither discount selected.
     */
    private fun onDiscountNoneChecked(button: MaterialButton, isChecked: Boolean) {
        if (isChecked) {
            viewModel.setDiscountType(BuyTicketViewModel.DiscountType.NONE)
        } else if (viewModel.discountType.value == BuyTicketViewModel.DiscountType.NONE) {
            button.isChecked = true
        }
    }

    private fun onDiscountSparpassChecked(button: MaterialButton, isChecked: Boolean) {
        if (isChecked) {
            viewModel.setDiscountType(BuyTicketViewModel.DiscountType.SPARPASS)
        } else if (viewModel.discountType.value == BuyTicketViewModel.DiscountType.SPARPASS) {
            button.isChecked = true
        }
    }

    /**
     * The dialog contents are filled in by the configurer, which receives this fragment.
     */
    private fun onDiscountRulesMoreClicked(v: View) {
        RMVAlertDialogFragment.show(parentFragmentManager, InfoDialogConfigurer(this))
    }

    private fun onTermsAndPrivacyChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.termsAccepted.value = isChecked
    }

    private fun onBuyClicked(view: View) {
        startPurchase()
    }

    private fun onBackClicked(v: View) {
        navigateBack()
    }

    private fun onInformationClicked(v: View) {
        showTicketInformation()
    }

    private fun onTicketHolderClicked(v: View) {
        showTicketHolderSelection()
    }

    private fun onNavigationClicked(v: View) {
        navigateBack()
    }

    /**
     * Only the ticket information item has an action, but true is returned for every item, so each
     * click counts as handled.
     */
    private fun onMenuItemClicked(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_ticket_information) {
            showTicketInformation()
        }
        return true
    }

    private fun handleBackPressed() {
        navigateBack()
    }

    /**
     * The toolbar's top padding is the system bar inset plus spacing_s, so its content sits below
     * the status bar. The insets are returned unconsumed for other listeners.
     */
    private fun applyToolbarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val spacingS = resources.getDimensionPixelSize(R.dimen.spacing_s)

        v.updatePadding(top = systemBarInsets.top + spacingS)

        return insets
    }

    /**
     * The shadow keeps its padding and is pushed down by a top margin equal to the system bar
     * inset. Re-assigning layoutParams makes the new margin take effect.
     */
    private fun applyToolbarShadowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top

        v.layoutParams = layoutParams

        return insets
    }

    /**
     * The bottom padding is the larger of the system bar or keyboard inset and the distance from
     * the buy button's top to the container's bottom. For example, with an inset of 48, v.bottom
     * at 2000 and the button at 1850, the result is max(48, 150) = 150.
     */
    private fun applyButtonContainerInsets(buyButtonContainer: View, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

        val bottom = max(
            systemBarInsets.bottom,
            v.bottom - buyButtonContainer.top
        )

        v.updatePadding(top = systemBarInsets.top, bottom = bottom)

        return insets
    }
}
