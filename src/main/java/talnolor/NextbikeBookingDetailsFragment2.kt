/*
 * Builds the unlock screen for a bike booking. It inflates the layout, binds its views to LiveData
 * of one view model and routes button clicks and operation results back into that model. Every
 * observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed. If a start
 * URL is present, usage loading is launched in the view model's scope. A click either unlocks or
 * closes the screen, depending on the order value. A true operation result closes the screen and
 * any other result shows an error snackbar.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R
import de.talnolor.spf.viewmodel.NextbikeBookingDetailsViewModel
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import kotlinx.coroutines.launch

class NextbikeBookingDetailsFragment2 : SpfMessageFragment() {
    /**
     * Created lazily on first access by a factory that gets the application and serviceContext.
     * The viewModel override hands the base class this same instance.
     */
    val viewModel2: NextbikeBookingDetailsViewModel by viewModels {
        SpfViewModelFactory(requireActivity().application, serviceContext)
    }
    override val viewModel: NextbikeBookingDetailsViewModel get() = viewModel2

    override fun createContentView(inflater: LayoutInflater, container: ConstraintLayout): View {
        val view = inflater.inflate(R.layout.haf_screen_nextbike_unlock, container, false)
        val unlockHintTextView = view.findViewById<TextView>(R.id.text_unlock_hint)
        val lockCodeTextView = view.findViewById<TextView>(R.id.text_lock_code)
        val lockCodeGroup = view.findViewById<View>(R.id.group_lock_code)
        val unlockButton = view.findViewById<Button>(R.id.button_nextbike_unlock)
        val unlockButtonProgressBar = view.findViewById<ProgressBar>(R.id.progressbar_nextbike_unlock)
        val loadingProgressBar = view.findViewById<ProgressBar>(R.id.progressbar_nextbike_unlock_loading)
        val fixedContentGroup = view.findViewById<View>(R.id.group_fixed_content)
        loadEntitlement()
        val mspSupportButton = view.findViewById<Button>(R.id.button_msp_support)
        bindMoreButton(mspSupportButton)
        val tutorialButton = view.findViewById<Button>(R.id.button_tutorial)
        viewModel2.usageExtraLiveData.observe(
            viewLifecycleOwner,
            TutorialButtonUpdater(tutorialButton, this)
        )
        viewModel2.orderData.observe(viewLifecycleOwner, OrderDataUpdater(this))
        viewModel2.canOpen.observe(viewLifecycleOwner, LockCodeGroupUpdater(lockCodeGroup))
        viewModel2.loadingState.observe(viewLifecycleOwner, LoadingStateUpdater(
            loadingProgressBar, fixedContentGroup, unlockButton
        ))
        viewModel2.priceLiveDataSource.observe(viewLifecycleOwner, UnlockButtonUpdater(unlockButton, unlockButtonProgressBar))
        // The event payload is cast to Boolean?, so a null or false result takes the error branch
        // of onUnlockResult.
        viewModel2.operationEvents.observeEvent(viewLifecycleOwner) { onUnlockResult(view, this, it as Boolean?) }
        // Text bindings are set up only for views that the layout actually contains.
        if (lockCodeTextView != null) {
            BindingUtils.bindText(lockCodeTextView, viewLifecycleOwner, viewModel2.vehicleNumber)
        }
        if (unlockHintTextView != null) {
            BindingUtils.bindText(unlockHintTextView, viewLifecycleOwner, viewModel2.enterCodeText)
        }
        if (unlockButton != null) {
            BindingUtils.bindText(unlockButton, viewLifecycleOwner, viewModel2.actionLabel)
        }
        unlockButton?.setOnClickListener {
            onUnlockClicked(it, this)
        }
        // Because this runs in viewModelScope, loading outlives this view but is cancelled when
        // the view model is cleared.
        viewModel2.startUrl?.let { startUrl ->
            viewModel2.viewModelScope.launch { viewModel2.loadUsage(startUrl) }
        }
        return view
    }

    companion object {
        fun onUnlockClicked(view: View, b: NextbikeBookingDetailsFragment2) {
            // Only an explicit false order value unlocks. A true value, or null while the order is
            // still unknown, closes the screen instead.
            if (b.viewModel2.order.value == false) {
                val vm = b.viewModel2
                vm.unlockVehicle(null, "UNLOCK_VEHICLE")
            } else {
                b.close()
            }
        }

        fun onUnlockResult(view: View, b: NextbikeBookingDetailsFragment2, result: Boolean?) {
            if (result == true) {
                b.close()
            } else {
                // A duration of -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(view, b.getResources().getString(R.string.haf_error_caption), -1).show()
            }
        }
    }
}
