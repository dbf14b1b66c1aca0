/*
 * Shows a bottom sheet that fills the screen and lists recommended products for a connection. When
 * the view is created, it overwrites the injected shared search query with one built only from the
 * connectionInfo navigation argument. Any toolbar menu tap closes the screen by popping the back
 * stack. The sheet starts with zero peek height and is expanded after the fast fade duration.
 * updateShadowAlpha reads toolbarShadow, so it may only run after onCreateView has assigned it.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravex.rmv30.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import talnolor.MutableLiveData
import talnolor.RecommendedProductsFragmentArgs
import com.miravex.rmv30.data.models.SearchProductsQuery
import javax.inject.Inject

class RecommendedProductsFragment : Hilt_RecommendedProductsFragment() {

    private val args: RecommendedProductsFragmentArgs by navArgs()

    @Inject
    lateinit var searchProductsQuery: MutableLiveData<SearchProductsQuery>

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var toolbarShadow: View

    fun updateShadowAlpha(progress: Int) {
        // Alpha is progress divided by half the shadow's height, clamped to 0..1; the halving is
        // integer division, so a 9 px shadow divides by 4, and progress 2 gives 0.5 while progress
        // 6 gives 1.
        toolbarShadow.alpha = (progress.toFloat() / (toolbarShadow.measuredHeight / 2))
            .coerceIn(0f, 1f)
    }

    override fun getTheme(): Int {
        return R.style.ThemeOverlay_RMV_BottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                // Let the sheet and every parent above it fill the available height
                findViewById<View>(R.id.parent_view)?.let {
                    // Walks from the sheet's content up through each ancestor View until the
                    // parent is no longer a View, so no ancestor can limit the height with
                    // wrap_content.
                    var parentView: View? = it
                    while (parentView != null) {
                        parentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        parentView = parentView.parent as? View
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Replaces any earlier query as a whole rather than copying it, so fields such as groupId
        // set by another screen are dropped each time this view is created.
        searchProductsQuery.value = SearchProductsQuery(connection = args.connectionInfo)
        val root =
            inflater.inflate(R.layout.fragment_recommended_products, container, false).apply {
                val toolbar = findViewById<Toolbar>(R.id.toolbar)
                toolbar.setOnMenuItemClickListener {
                    findNavController().popBackStack()
                    true
                }
                toolbarShadow = findViewById(R.id.toolbar_shadow)
            }
        (dialog as? BottomSheetDialog)?.run {
            dismissWithAnimation = true
            // A zero peek height leaves no collapsed state in view, and the delayed call below
            // opens the sheet fully once the fade has had time to run.
            behavior.peekHeight = 0
            root.postDelayed(
                { behavior.state = BottomSheetBehavior.STATE_EXPANDED },
                context.resources.getInteger(R.integer.fast_fade_animation_duration)
                    .toLong()
            )
        }
        return root
    }
}
