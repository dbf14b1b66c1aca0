/*
 * Shows a list of products in a bottom sheet that is stretched to full height and slides open
 * after a short delay. When the view is created, the fragment wires up the toolbar, the list
 * spacing and a toolbar shadow that fades in as the list scrolls. It also rebinds a new adapter
 * each time the view model's product list emits, and starts a load in the fragment's lifecycle
 * scope. A failed load shows an alert whose button or cancel action leaves the screen. Product
 * rows call back to show an info alert or to navigate to the buy preview.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.data.services.auth.AuthorizationService
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper
import talnolor.observeInViewLifecycle
import com.miravex.rmv30.util.display.doNotLeak as observeRecyclerView
import talnolor.setMainActivityOption
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import javax.inject.Inject

@AndroidEntryPoint
class DBProductsFragment : Hilt_DBProductsFragment() {

    override fun getTheme() = R.style.ThemeOverlay_RMV_BottomSheetDialog

    @Inject
    lateinit var userLoginFlowHelper: UserLoginFlowHelper
    /**
     * Not injected: it is assigned at the end of onCreateView from userLoginFlowHelper.setup, so
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var loginFlowLauncher: AuthorizationService.Launcher

    @Inject
    lateinit var loadingStateService: LoadingStateService
    private val viewModel by viewModels<DBProductsViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The expansion runs in the show listener because the dialog's view hierarchy is
            // attached by then.
            setOnShowListener { di -> expandParentViews(this, di) }
        }
    }

    private fun expandParentViews(dialog: Dialog, di: DialogInterface) {
        // We need to set the height to MATCH_PARENT on every view in the hierarchy, starting with
        // the "parent_view" to make sure we cover the full screen
        var view = dialog.findViewById<View>(R.id.parent_view)
        // Walks from parent_view up through every ancestor View and stops at the first parent that
        // is not a View, which is the window root.
        while (view != null) {
            view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view = view.parent as? View
        }
    }

    class ProductItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Holder types not matched here get no extra offsets.
            when (parent.getChildViewHolder(view)) {
                is DBProductsAdapter.Item.BahnCardInfo.BahnCardInfoHolder -> {
                    outRect.bottom = parent.resources.getDimensionPixelSize(R.dimen.spacing_xs)
                }
                is DBProductsAdapter.Item.GroupTitle.GroupTitleHolder -> {
                    outRect.top = parent.resources.getDimensionPixelSize(R.dimen.spacing_28)
                    outRect.bottom = parent.resources.getDimensionPixelSize(R.dimen.spacing_m)
                }
                is DBProductsAdapter.Item.Product.ProductHolder -> {
                    outRect.bottom = parent.resources.getDimensionPixelSize(R.dimen.spacing_xs)
                }
            }
        }
    }

    class ScrollAlphaListener(val view: View) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val offset = recyclerView.computeVerticalScrollOffset().toFloat()
            // Alpha reaches 1 after scrolling half the view's height. For example, an 8 px shadow
            // has a half of 4 (integer division), so an offset of 2 gives 0.5, and 4 or more gives
            // 1.
            view.alpha = (offset / (view.measuredHeight / 2)).coerceIn(0f, 1f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_db_products, container, false).apply {
            val toolbar = findViewById<Toolbar>(R.id.toolbar).apply {
                setOnMenuItemClickListener { item -> onToolbarMenuItemClick(item) }
            }
            val shadow = findViewById<View>(R.id.toolbar_shadow)
            val productsRecyclerView = findViewById<RecyclerView>(R.id.products).apply {
                addItemDecoration(ProductItemDecoration())
                addOnScrollListener(ScrollAlphaListener(shadow))
            }
            // Each emission replaces the adapter instead of updating the existing one, binding the
            // row callbacks to this fragment's methods.
            this@DBProductsFragment.observeInViewLifecycle(viewModel.products) { products ->
                productsRecyclerView.adapter = DBProductsAdapter(
                    products,
                    this@DBProductsFragment::onShowProductInfo,
                    this@DBProductsFragment::onBuyProduct
                )
            }
            productsRecyclerView.observeRecyclerView(this@DBProductsFragment)

            (dialog as? BottomSheetDialog?)?.run {
                dismissWithAnimation = true
                // With a peek height of 0 the sheet starts out of view. It is expanded only after
                // the fast fade duration, so it slides up once the fade has finished.
                behavior.peekHeight = 0
                val duration = context.resources.getInteger(R.integer.fast_fade_animation_duration).toLong()
                postDelayed({ behavior.state = BottomSheetBehavior.STATE_EXPANDED }, duration)
            }
            // Runs on every view creation, so recreating the view reloads the products.
            loadProducts()

            loginFlowLauncher =
                userLoginFlowHelper.setup(this@DBProductsFragment)
        }
    }

    /**
     * Every menu item, whichever one it is, navigates up; returning true marks the click as
     * handled.
     */
    private fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        findNavController().navigateUp()
        return true
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    fun loadProducts() = lifecycleScope.launch {
        loadingStateService.start(this@DBProductsFragment)

        // runCatching captures any failure, so the loading indicator below is stopped on both
        // success and error.
        val error = kotlin.runCatching { viewModel.loadProducts() }.exceptionOrNull()

        loadingStateService.stop()

        // Rethrowing cancellation lets the coroutine end as cancelled instead of showing the error
        // alert.
        if (error is CancellationException) throw error
        error?.let {
            // Both the primary button and cancelling the alert pop this screen, so the user cannot
            // stay on an empty list.
            RMVAlertDialogFragment.show(childFragmentManager) {
                imageResId = R.drawable.ic_icon_24_alert
                imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
                imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
                title = getString(R.string.db_ticket_error_not_available_header)
                text = getString(R.string.db_ticket_error_not_available_paragraph)
                addPrimaryButton(getString(R.string.db_ticket_error_not_available_cta)) {
                    navigateBack()
                }
                onCancel = { navigateBack() }
            }
        }
    }

    private fun onBuyProduct(product: DBProductsAdapter.Item.Product) {
        // The view model's current query is passed along with the selected product to the preview.
        val action = BuyPreviewDirections.toBuyPreview(viewModel.query, product.product)
        // Exceptions from navigating or from setMainActivityOption are caught and not reported,
        // and setMainActivityOption runs only if navigate returns normally.
        runCatching {
            findNavController().navigate(action)
            setMainActivityOption()
        }
    }

    private fun onShowProductInfo(product: DBProductsAdapter.Item.Product) {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = R.drawable.ic_icon_24_alert
            imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
            imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
            // Both info texts must be non-null, or these assertions throw NullPointerException
            // when the info action is used.
            title = product.infoHeader!!
            text = product.infoParagraph!!
            titleAlignment = 2
            textAlignment = 2
        }
    }
}
