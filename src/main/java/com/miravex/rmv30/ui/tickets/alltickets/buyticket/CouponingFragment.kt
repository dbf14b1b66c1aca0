/*
 * Lets the buyer enter, verify, remove and restore a ticket coupon. Tapping the coupon field opens
 * an alert dialog whose button passes the typed code to the coupon view model, which checks it
 * against the product selected in the parent's BuyTicketViewModel. A verified coupon is stored in
 * that parent view model; a failure reopens the dialog with the code prefilled and an error
 * message. Clearing the field removes the coupon and stashes it, so the snackbar action can verify
 * it again. The field's text and the applied-coupon group follow the view model's couponCode and
 * hasCoupon.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.CouponingErrorCode
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.tickets.views.DropdownView
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel as CouponViewModel
import com.google.android.material.transition.MaterialFadeThrough as FadeThroughTransition
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.util.display.RMVSnackbar as RmvSnackbar
import talnolor.observeInViewLifecycle
import talnolor.rethrowCancellation
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CouponingFragment : Hilt_CouponingFragment() {

  private val viewModel: CouponViewModel by viewModels()
  /**
   * Scoped to the parent fragment, so the selected product and validated coupon are shared with
   * the buying screen; requireParentFragment throws if this fragment is not nested.
   */
  private val parentViewModel: BuyTicketViewModel by viewModels(ownerProducer = { requireParentFragment() })
  @Inject lateinit var loadingStateService: LoadingStateService

  // region handle user input
  private fun verifyCoupon(coupon: String) {
    // Loading is started before the coroutine and stopped in also, so it ends before either the
    // success or the failure handler runs.
    loadingStateService.start(this)
    lifecycleScope.launch {
      runCatching {
        // Needs a selected product; a null value throws inside runCatching and so takes the
        // failure path.
        viewModel.verifyCoupon(coupon, parentViewModel.selectedProduct.value!!)
      }.also { loadingStateService.stop() }
        .onSuccess { parentViewModel.setValidatedCoupon(it) }
        .onFailure { error ->
          error.rethrowCancellation()
          Timber.w(
            error,
            "Failed to verify coupon"
          )
          // Only ErrorResponseException carries a server code; any other error passes an empty
          // string to fromStringOrUnknown when the message resource is chosen.
          val errorCode = (error as? ErrorResponse.ErrorResponseException)?.response?.error?.code ?: ""
          // The dialog reopens with the rejected code prefilled, so the user can correct it rather
          // than retype it.
          showCouponDialog(
            coupon,
            errorCode = getString(
              CouponingErrorCode.fromStringOrUnknown(
                value = errorCode
              ).errorMessageResId
            )
          )
        }
    }
  }

  private fun showCouponDialog(
    coupon: String? = null,
    errorCode: String? = null
  ) {

    RMVAlertDialogFragment.show(parentFragmentManager) {
      title = getString(R.string.coupon_input_header)
      text = getString(R.string.coupon_input_paragraph)
      // The visible-password variation turns off keyboard suggestions. The filter tests the whole
      // inserted text, so pasting "AB-12" inserts nothing, not "AB12".
      input = RMVAlertDialogFragment.Input(
        placeholder = getString(R.string.coupon_input_placeholder),
        text = coupon,
        error = errorCode,
        inputType = InputType.TYPE_CLASS_TEXT
          or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
        filters = listOf(
          InputFilter.LengthFilter(20),
          InputFilter { source, _, _, _, _, _ ->
            if (source != null && !source.matches(alphanumericRegex)) "" else null
          }
        )
      )
      addPrimaryButton(getString(R.string.coupon_input_cta)) {
        // Reads the dialog's current input text and falls back to an empty string when there is no
        // input.
        verifyCoupon(input?.text ?: "")
      }
    }
  }

  /**
   * The coupon is cleared from the parent first and then stashed, so the snackbar action can bring
   * it back.
   */
  private fun removeCoupon() {
    parentViewModel.setValidatedCoupon(null)
    viewModel.stashCoupon()
    RmvSnackbar.show(requireView(), getString(R.string.coupon_removed)) {
      // The undo action verifies the stashed code again instead of restoring it directly, so it is
      // checked against the product selected at that moment.
      viewModel.takeStashedCoupon()?.let { verifyCoupon(it.code) }
    }
  }
  // endregion

  // region Lifecycle & UI
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_couponing, container,false)
    val container = view as ViewGroup

    val couponInput: DropdownView = view.findViewById(R.id.coupon_input)
    couponInput.setOnClickListener {
      // A tap opens the dialog only while no coupon is applied, and clearing removes a coupon only
      // while one is applied.
      if (viewModel.hasCoupon.value != true) {
        showCouponDialog()
      }
    }
    couponInput.onClear = {
      if (viewModel.hasCoupon.value == true) {
        removeCoupon()
      }
    }
    observeInViewLifecycle(viewModel.couponCode) {
      couponInput.text = it ?: getString(R.string.use_coupon_cta)
    }

    val appliedGroup: View = (view as View).findViewById(R.id.group_coupon_applied_successfully)
    observeInViewLifecycle(viewModel.hasCoupon) {
      // With a zero duration the visibility change is applied at once, with no visible fade.
      TransitionManager.beginDelayedTransition(container, FadeThroughTransition().setDuration(0))
      appliedGroup.visibility = if (it) View.VISIBLE else View.GONE
    }

    val dataProtection: TextView = (view as View).findViewById(R.id.use_coupon_data_protection_text)
    dataProtection.text = viewModel.dataProtectionText
    dataProtection.movementMethod = LinkMovementMethod.getInstance()
    // The listener registered with the view model shows an information dialog that has an icon and
    // a single secondary button.
    viewModel.setDataProtectionListener {
      RMVAlertDialogFragment.show(parentFragmentManager) {
        imageResId = R.drawable.ic_icon_24_alert
        imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
        imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
        title = getString(R.string.use_coupon_data_protection_overlay_headline)
        text = getString(R.string.use_coupon_data_protection_overlay_paragraph)
        addSecondaryButton(getString(R.string.use_coupon_data_protection_overlay_cta))
      }
    }

    return view
  }
  // endregion

  companion object {
    /**
     * The pattern covers any run of alphanumeric characters, so the input filter keeps alphanumeric
     * insertions, including pasted text, and replaces anything else with an empty string.
     */
    private val alphanumericRegex = Regex("[a-zA-Z0-9]*")
  }

}
