/*
 * Hosts the check-in/check-out screen: a slider drives the journey through the view model, and the
 * view model's journey and SDK state decide which child fragment fills the container and which
 * buttons and slider are visible. `onViewCreated` wires insets, toolbar animation and
 * flow/LiveData observers, then starts the view model's SDK, station and journey-state work.
 * Slider events flow out through `onCheckInSliderStateChange` to the view model, and journey
 * changes flow back through `onJourneyChange`, which moves the slider only when it is not already
 * in the matching state. Navigation to the result screen is triggered either by an existing result
 * or by the slider finishing deactivation.
 */
package com.miravex.rmv30.ui.cibo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyState
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboBinding
import com.miravex.rmv30.resources.R as DesignR
import com.miravex.rmv30.ui.MainViewModel
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment
import com.miravex.rmv30.ui.cibo.checkin.CiboCheckInFragment
import com.miravex.rmv30.ui.cibo.explanation.CiboInOutExplanationDialog
import com.miravex.rmv30.ui.cibo.views.CicoSlider
import com.miravex.rmv30.ui.tickets.views.DropdownView
import com.miravex.rmv30.ui.views.RMVCheckBox
import com.miravex.rmv30.util.LocationPermissionRequester
import com.miravex.rmv30.util.display.RMVToastNotification
import com.miravex.rmv30.util.fragments.viewBinding
import com.miravex.rmv30.util.hideTabBar
import com.miravex.rmv30.util.observe
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

@AndroidEntryPoint
class CiboFragment : Hilt_CiboFragment(R.layout.fragment_cibo) {
	internal val viewModel: CiboViewModel by viewModels()
	private val mainViewModel: MainViewModel by activityViewModels()
	private val binding by viewBinding(FragmentCiboBinding::bind)
	private val locationPermissionRequester = LocationPermissionRequester(this, null, null)
	/**
	 * Set while the toolbar show/hide animation runs so scroll events cannot start a second one;
	 * only the toolbar's end callback clears it.
	 */
	private var isToolbarAnimating = false
	/**
	 * Views looked up inside the current child fragment after each replacement, used to scroll to
	 * a field that failed validation; null when the child has no such view.
	 */
	private var startStation: DropdownView? = null
	private var termsOfServices: RMVCheckBox? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Show info toast if navigated here from successfully finished onboarding process
		if (arguments?.getBoolean("showCiboRegistrationCompleted") == true) {
			RMVToastNotification.success(
				requireView(),
				getString(R.string.cibo_onboarding_completed_success_header),
				getString(R.string.cibo_onboarding_completed_success_paragraph),
			)

			// Clear the arguments so the toast is shown only once
			arguments?.clear()
		}

		val root = binding.root
		// Only the horizontal padding follows the system bars here; top and bottom insets are
		// handled by the toolbar and scroll view listeners.
		ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
			val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			v.setPadding(systemBars.left, v.paddingTop, systemBars.right, v.paddingBottom)
			insets
		}

		// Set up toolbar
		binding.toolbar.setNavigationOnClickListener { onBack() }
		binding.toolbar.setOnMenuItemClickListener {
			if (it.itemId == R.id.action_ticket_information) {
				onInformationPressed()
			}
			true
		}
		// Toolbar top padding is the status bar inset plus spacing_s, so its content sits below
		// the status bar while its background extends behind it.
		ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
			v.setPadding(
				v.paddingLeft,
				insets.getInsets(WindowInsetsCompat.Type.systemBars()).top + resources
					.getDimensionPixelSize(R.dimen.spacing_s),
				v.paddingRight,
				v.paddingBottom,
			)
			insets
		}
		ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarShadow) { v, insets ->
			v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
			}
			insets
		}

		// Set up main content
		view.doOnNextLayout {
			binding.cicoSlider.updateLayoutParams<FrameLayout.LayoutParams> {
				gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
				topMargin = it.measuredHeight - binding.cicoSlider.measuredHeight
					.plus(binding.btnOpenSettings.measuredHeight)
					.plus(it.resources.getDimensionPixelSize(R.dimen.spacing_m))
			}
		}
		binding.cicoSlider.visibility = View.GONE
		binding.ciboScrollView.let { scroll ->
			val triggeringPageScroll = scroll.context.resources
				.getDimensionPixelSize(R.dimen.spacing_xs)
			// The toolbar's alpha acts as its shown/hidden state: it appears once the scroll
			// passes spacing_xs and hides again when scrolled back to the top, and nothing happens
			// while an animation is still running.
			scroll.setOnScrollChangeListener { _, _, scrollY, _, _ ->
				if (isToolbarAnimating) {
					return@setOnScrollChangeListener
				}
				if (scrollY > triggeringPageScroll && binding.toolbar.alpha <= 0f) {
					isToolbarAnimating = true
					// Showing moves toolbar and shadow to translationY 0 at full alpha; hiding
					// moves both up by the toolbar height and fades them to 0.
					animate(
						binding.toolbarShadow,
						0f,
						1f,
						ENTER_ANIMATION_DURATION,
						LINEAR_OUT_SLOW_IN_INTERPOLATOR,
					)
					animate(
						binding.toolbar,
						0f,
						1f,
						ENTER_ANIMATION_DURATION,
						LINEAR_OUT_SLOW_IN_INTERPOLATOR,
					) {
						isToolbarAnimating = false
					}
				} else if (scrollY <= triggeringPageScroll && binding.toolbar.alpha > 0f) {
					isToolbarAnimating = true
					animate(
						binding.toolbarShadow,
						-binding.toolbar.measuredHeight.toFloat(),
						0f,
						EXIT_ANIMATION_DURATION,
						FAST_OUT_LINEAR_IN_INTERPOLATOR,
					)
					animate(
						binding.toolbar,
						-binding.toolbar.measuredHeight.toFloat(),
						0f,
						EXIT_ANIMATION_DURATION,
						FAST_OUT_LINEAR_IN_INTERPOLATOR,
					) {
						isToolbarAnimating = false
					}
				}
			}
			ViewCompat.setOnApplyWindowInsetsListener(scroll) { v, insets ->
				val params = insets.getInsets(
					WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(),
				)
				val topPadding = params.top
				// Bottom padding is the larger of the system-bar/IME inset and the distance from
				// the slider's top to the scroll view's bottom, so the last content can scroll
				// clear of the slider or keyboard.
				val bottomPadding = maxOf(
					params.bottom,
					v.bottom - binding.cicoSlider.top,
				)
				v.setPadding(
					v.paddingLeft,
					topPadding,
					v.paddingRight,
					bottomPadding,
				)
				insets
			}
		}
		// After the slider's next layout the bottom padding is set to slider plus drop-shadow
		// height; this and the insets listener both write the bottom padding, and the later call
		// wins.
		binding.cicoSlider.doOnNextLayout {
			binding.ciboScrollView.updatePadding(
				bottom = binding.cicoSlider.measuredHeight + binding.dropShadow.measuredHeight,
			)
		}

		viewModel.initializeSdkState()
		viewModel.initializeStartStation()

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Every SDK state emission redraws from the view model's current journey, not from
				// the emitted value.
				viewModel.sdkState.collect {
					onJourneyChange(viewModel.journey)
				}
			}
		}

        observe(viewModel.triggerNavigationToJourneyResult) { triggered ->
            if (triggered == TriggerNavigationToJourneyResult.MoveToResult) {
                navigateToJourneyResult()
            }
        }

		binding.btnOpenSettings.isGone = true

		binding.btnOpenSettings.setOnClickListener {
			locationPermissionRequester.checkPermissions(requireContext(), true)
		}

		binding.ciboContinueActiveJourneyBtn.isGone = true
		binding.ciboContinueActiveJourneyBtn.setOnClickListener {
			viewModel.abortBeOut()
		}

		binding.ciboEndActiveJourneySecondaryButton.isGone = true
		binding.ciboEndActiveJourneySecondaryButton.setOnClickListener {
			// Delegates to the slider's own click handling so this button ends the journey through
			// the same slider state flow.
			binding.cicoSlider.performClick()
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.showOutOfCommunityDialogFlow.collect { outOfCommunity ->
					if (outOfCommunity == OutOfCommunityDialog.Show) {
						showOutOfCommunityDialog()
					} else {
						hideOutOfCommunityDialog()
					}
				}
			}
		}
		// Started after the dialog and result observers are registered.
		viewModel.observeJourneyState()

		observe(viewModel.doesJourneyResultExists) { doesJourneyResultExists ->
			if (doesJourneyResultExists) {
				navigateToJourneyResult()
			}
		}

		binding.cicoSlider.onStateChangeListener = this::onCheckInSliderStateChange

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.checkInError.collect {
					showCheckInErrorToast()
				}
			}
		}
		// The slider asks for the certificate when it starts activating; with it the check-in starts.
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.moticsGetCertificateError.collect {
					if (it == MoticsGetCertificateError.Hide) startCheckIn() else showMoticsNotSupportedDialog(binding.cicoSlider::reset)
				}
			}
		}

		// Called last, after every observer above is in place.
		viewModel.closeJourneyIfNeeded()
	}

	internal fun showCheckInErrorToast() {
		RMVToastNotification.failure(
			requireView(),
			R.string.cibo_check_in_failed_toast_title,
			R.string.cibo_check_in_failed_toast_subtitle,
		)
	}

	internal fun showOutOfCommunityDialog() {
		RMVAlertDialogFragment.show(parentFragmentManager) {
			imageResId = DesignR.drawable.ic_icon_24_warning_02_new_without_count
			title = getString(R.string.cibo_warning_out_of_communit_warning_title)
			text = getString(R.string.cibo_warning_out_of_communit_warning_message)
			onCancel = {
			}
		}
	}

	internal fun hideOutOfCommunityDialog() {
		// RMVAlertDialogFragment.show adds the dialog under the tag "rmvalert".
		(parentFragmentManager.findFragmentByTag("rmvalert") as? RMVAlertDialogFragment)?.dismiss()
	}

	override fun onResume() {
		super.onResume()
		hideTabBar()
	}

	/**
	 * ACTIVATING requests the certificate, DEACTIVATING checks out unless there is no journey or
	 * it is already COMPLETE, ACTIVATED counts a checkout reminder and shows a toast, and
	 * DEACTIVATED leaves navigation to the view model, which signals through
	 * triggerNavigationToJourneyResult once the animation ends.
	 */
	internal fun onCheckInSliderStateChange(stateSlider: CicoSlider.State) {
		Timber.d("CheckInSlider State: $stateSlider")
		when (stateSlider) {
			CicoSlider.State.ACTIVATING -> {
				viewModel.getMoticsCertificate()
			}

			CicoSlider.State.DEACTIVATING -> {
				val journey = viewModel.journey
				if (
					journey != null && journey.state != CiboJourneyState.COMPLETE
				) {
					onCheckOut()
				}
			}

			CicoSlider.State.ACTIVATED -> {
				viewModel.increaseCheckoutReminderCounter()
				RMVToastNotification.success(
					requireView(),
					R.string.cibo_check_in_toast_title,
					R.string.cibo_check_in_toast_subtitle,
				)
			}

			CicoSlider.State.DEACTIVATED -> viewModel.triggerNavigationToResultWhenAnimationHasEnded()

			else -> {}
		}
	}

	/**
	 * The check-state helpers below move the slider only when it is not already in the target
	 * state, so repeated journey emissions do not restart animations. From ACTIVATING this
	 * completes activation; from any other non-activated state it calls run().
	 */
	private fun checkAndSetActivatedSliderState() {
		if (binding.cicoSlider.state == CicoSlider.State.ACTIVATING) {
			binding.cicoSlider.activate()
		} else if (binding.cicoSlider.state == CicoSlider.State.ACTIVATED) {
			return
		} else {
			binding.cicoSlider.run()
		}
	}

	/**
	 * From DEACTIVATING this completes deactivation; from any other non-deactivated state it
	 * resets the slider.
	 */
	private fun checkAndSetDeActivatedSliderState() {
		if (binding.cicoSlider.state == CicoSlider.State.DEACTIVATING) {
			binding.cicoSlider.deactivate()
		} else if (binding.cicoSlider.state == CicoSlider.State.DEACTIVATED) {
			return
		} else {
			binding.cicoSlider.reset()
		}
	}

	private fun checkAndSetActivatingSliderState() {
		if (binding.cicoSlider.state == CicoSlider.State.ACTIVATING) {
			return
		} else {
			binding.cicoSlider.activating()
		}
	}

	private fun checkAndSetDeactivatingSliderState() {
		if (binding.cicoSlider.state == CicoSlider.State.DEACTIVATING) {
			return
		} else {
			binding.cicoSlider.deactivating()
		}
	}

	/**
	 * With a journey the slider follows its state (CHECKING_IN → activating, ACTIVE/IDLE →
	 * activated, CLOSING/COMPLETE → deactivating) and the active-journey child is shown. A planned
	 * be-out event swaps the slider for continue/end buttons; otherwise settings shows only in
	 * IDLE and the slider hides in IDLE and PREPARING. Without a journey, a SYNC state hides all
	 * controls and keeps the current child, and any other state shows the slider with the check-in
	 * child.
	 */
	internal fun onJourneyChange(journey: CiboJourney?) {
		if (journey != null) {
			Timber.d("Slider Journey State ${journey.state}")
			when (journey.state) {
				CiboJourneyState.CHECKING_IN -> checkAndSetActivatingSliderState()
				CiboJourneyState.ACTIVE,
				CiboJourneyState.IDLE,
				-> {
					checkAndSetActivatedSliderState()
				}

				CiboJourneyState.CLOSING,
				CiboJourneyState.COMPLETE,
				-> checkAndSetDeactivatingSliderState()
				else -> {}
			}
			replaceFragment(CiboActiveJourneyFragment())
			if (journey.isBeOutEventPlanned) {
				binding.cicoSlider.isGone = true
				binding.dropShadow.isGone = true
				binding.btnOpenSettings.isGone = true
				binding.ciboContinueActiveJourneyBtn.isVisible = true
				binding.ciboEndActiveJourneySecondaryButton.isVisible = true
			} else {
				binding.dropShadow.isVisible = true
				binding.ciboContinueActiveJourneyBtn.isGone = true
				binding.ciboEndActiveJourneySecondaryButton.isGone = true
				when (journey.state) {
					CiboJourneyState.IDLE -> binding.btnOpenSettings.isVisible = true
					else -> binding.btnOpenSettings.isGone = true
				}
				when (journey.state) {
					CiboJourneyState.IDLE, CiboJourneyState.PREPARING -> binding.cicoSlider.isGone = true
					else -> binding.cicoSlider.isVisible = true
				}
			}
		} else {
			if (viewModel.sdkState.asLiveData().value == SdkState.SYNC) {
				binding.cicoSlider.isGone = true
				binding.btnOpenSettings.isGone = true
				binding.ciboContinueActiveJourneyBtn.isGone = true
				binding.ciboEndActiveJourneySecondaryButton.isGone = true
			} else {
				binding.cicoSlider.isVisible = true
				binding.btnOpenSettings.isGone = true
				binding.ciboContinueActiveJourneyBtn.isGone = true
				binding.ciboEndActiveJourneySecondaryButton.isGone = true
				replaceFragment(CiboCheckInFragment())
			}
		}
	}

	private fun replaceFragment(fragment: Fragment) {
		val currentFragment =
			childFragmentManager.findFragmentById(R.id.fragment_container)
		// The transaction is skipped when the current child has the same class and arguments, so
		// repeated journey emissions do not recreate it.
		if (currentFragment?.javaClass != fragment.javaClass || currentFragment.arguments != fragment.arguments) {
			// commitNow makes the new child's views exist synchronously, which the findViewById
			// calls below depend on.
			childFragmentManager.commitNow {
				setReorderingAllowed(true)
				replace(R.id.fragment_container, fragment)
			}
		}
		startStation = binding.fragmentContainer.findViewById(R.id.cibo_start_station)
		termsOfServices = binding.fragmentContainer.findViewById(R.id.cibo_terms_and_privacy)
	}

	internal fun startCheckIn() {
		// Captured locally so the coroutine's catch block resets the slider of the binding that
		// existed at launch.
		val binding = binding
		// Ignored while the SDK already reports CHECKING_IN, so a second slide does not start a
		// parallel check-in.
		if (viewModel.sdkState.asLiveData().value == SdkState.CHECKING_IN) {
			return
		} else {
			if (viewModel.validate()) {
				lifecycleScope.launch {
					try {
						viewModel.checkIn()
					} catch (e: Throwable) {
						binding.cicoSlider.reset()
						// Cancellation of the lifecycle scope still resets the slider but shows no
						// error toast.
						if (e !is CancellationException) {
							view?.let { RMVToastNotification.failure(it, e) }
						}
					}
				}
			} else {
				binding.cicoSlider.reset()

				// On failed validation the slider is reset and, depending on the terms-of-service
				// flag and start-station error, the matching field is scrolled into view.
				if (!viewModel.userHasNotAcceptedTOS) {
					termsOfServices?.let { smoothScrollToView(it) }
				} else if (viewModel.startStationError.value != null) {
					startStation?.let { smoothScrollToView(it) }
				}
			}
		}
	}

	private fun onCheckOut() {
		viewModel.checkOut()
	}

	/**
	 * Navigation failures, for example when the current destination has no such action, are logged
	 * instead of crashing the screen.
	 */
	private fun navigateToJourneyResult() {
		try {
			findNavController().navigate(CiboFragmentDirections.toCiboJourneyResult())
		} catch (t: Throwable) {
			Timber.e(t, "failed to navigate to journey result")
		}
	}

	internal fun onBack() {
		try {
			findNavController().navigateBackFromCibo(mainViewModel)
		} catch (t: Throwable) {
			Timber.e(t, "Failed to navigate back from CiboCheckInFragment")
		}
	}

	private fun onInformationPressed() {
		val dialog = CiboInOutExplanationDialog()
		dialog.show(childFragmentManager)
	}

	/**
	 * Adds each ancestor's top up to the scroll view to get the view's offset in scroll content,
	 * starting from half the view height minus half the scroll height so the view ends centred.
	 * For a 100 px view, an 800 px scroll view and a 1200 px offset the target is 1200 + 50 - 400
	 * = 850.
	 */
	private fun smoothScrollToView(view: View) {
		var node: View? = view
		var top = view.height / 2 - binding.ciboScrollView.height / 2
		while (node != null && node != binding.ciboScrollView) {
			top += node.top
			node = node.parent as? View
		}
		binding.ciboScrollView.smoothScrollTo(0, top)
	}

	/**
	 * Uses the view's ViewPropertyAnimator; setListener replaces any earlier listener on that
	 * animator, and onEnd runs when the animation ends.
	 */
	fun animate(
		child: View,
		targetY: Float,
		targetAlpha: Float,
		duration: Long,
		interpolator: TimeInterpolator,
		onEnd: (() -> Unit)? = null,
	) {
		child.animate()
			.translationY(targetY)
			.alpha(targetAlpha)
			.setDuration(duration)
			.setInterpolator(interpolator)
			.setListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					onEnd?.invoke()
				}
			})
	}

	companion object {
		/**
		 * Interpolators are stateless, so single instances are shared by every toolbar animation;
		 * showing runs 225 ms and hiding 175 ms.
		 */
		private val FAST_OUT_LINEAR_IN_INTERPOLATOR = FastOutLinearInInterpolator()
		private val LINEAR_OUT_SLOW_IN_INTERPOLATOR = LinearOutSlowInInterpolator()
		private const val ENTER_ANIMATION_DURATION = 225L
		private const val EXIT_ANIMATION_DURATION = 175L
	}
}
