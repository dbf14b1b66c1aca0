/*
 * Shows a bottom sheet listing regions as radio buttons and writes the picked region id into a
 * shared request-parameters view model before closing. onCreate resolves that view model through a
 * scope looked up by a key passed in the fragment arguments, and it has to run before
 * onViewCreated reads the current parameters to check the matching button. View references are
 * held only between onViewCreated and onDestroyView.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import de.talnolor.android.R
import talnolor.RmvRegionProvider as RegionProvider
import talnolor.TalnolorRequestHolder as RequestHolder
import talnolor.TalnolorUiUtils as UiUtils

class RegionsBottomSheetFragment : BaseBottomSheetFragment(true) {

    private var titleCard: MaterialCardView? = null
    private var scrollView: NestedScrollView? = null
    private var radioGroup: RadioGroup? = null
    private var closeArrow: ImageView? = null

    private lateinit var viewModel: RequestHolder

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.haf_rmv_regions_bottom_sheet, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.trackScreen("Messages", "OptionRegion")
        // The `!!` throws if the fragment was created without this argument, so callers must
        // always supply the scope key.
        val dynamicViewModelScopeKey =
            requireArguments().getString("de.talnolor.rmv.messaging.allmessages.RmvRegionsBottomSheetFragment#ARG_VIEW_MODEL_SCOPE")!!

        // The registry comes from the activity's view model store, so it outlives this fragment
        // and is shared with anything else using the same activity.
        val lifecycleScope = ViewModelProvider(requireActivity()).get(
            LifecycleScopeRegistry::class.java
        ).getScope(this, dynamicViewModelScopeKey)

        // The view model is owned by the scope's subscription store rather than by this fragment,
        // so its lifetime follows that scope.
        viewModel = ViewModelProvider(
                lifecycleScope.subscription,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            ).get(RequestHolder::class.java)
    }

    /**
     * The fragment can outlive its view, so the references are cleared here to avoid holding a
     * destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        titleCard = null
        scrollView = null
        radioGroup = null
        closeArrow = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleCard = view.findViewById(R.id.regions_bottom_sheet_title_card)
        scrollView = view.findViewById(R.id.regions_nested_scroll_view)
        radioGroup = view.findViewById(R.id.radio_group)
        closeArrow = view.findViewById(R.id.close_sheet_arrow)

        titleCard?.let {
            it.setTouchConsumer()
        }

        scrollView?.let {
            it.setupDarkModeScrollListener(
                UiUtils.dpToPx(16),
                // no-op callback
                { },
                *listOfNotNull(titleCard).toTypedArray()
            )
        }

        val regions = RegionProvider.loadRegions(requireContext())
        radioGroup?.let {
            // one radio button per region, tagged with the region id
            regions.forEachIndexed { i, region ->
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.haf_rmv_cluster_bottom_sheet_button, it)
                // Inflating with the group as parent attaches the button and returns the group, so
                // the new button is fetched by index; this relies on the group starting empty, for
                // example region i = 2 lands at child 2.
                val childAt = it.getChildAt(i)
                if (childAt != null) {
                    val radioButton = childAt as MaterialRadioButton
                    radioButton.tag = regions[i].id
                    radioButton.text = region.name
                    // A button is checked only when its region id equals the current regionId; if
                    // params is null, no button is checked.
                    radioButton.isChecked =
                        viewModel.params.value?.regionId == regions[i].id
                    radioButton.setOnClickListener { onRegionClick(it) }
                }
            }
        }

        closeArrow?.setOnClickListener { dismiss() }

        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun onRegionClick(view: View) {
        // copy replaces only regionId and keeps the other parameter fields; if mutableParams holds
        // null, it stays null.
        viewModel.mutableParams.value = viewModel.mutableParams.value?.copy(regionId = (view as MaterialRadioButton).tag as Int?)
        dismiss()
    }
}
