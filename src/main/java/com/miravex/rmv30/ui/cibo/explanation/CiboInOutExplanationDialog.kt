/*
 * Explains how check-in/be-out works, page by page (pageItems in CiboInOutExplanationDialogKt). The
 * arrows turn the pages as each Page enables them; the last page's FAQ link opens the check-in FAQ.
 */
package com.miravex.rmv30.ui.cibo.explanation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboInoutExplanationDialogBinding
import timber.log.Timber

/**
 * A full-screen dialog that holds the explanation pager, its indicator dots, the page arrows, a
 * close button and an end button.
 */
class CiboInOutExplanationDialog : DialogFragment(R.layout.fragment_cibo_inout_explanation_dialog) {

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so the full-screen size is set
        // here and not when the view is built.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCiboInoutExplanationDialogBinding.bind(view)
        val pager = binding.ciboExplanationViewpager

        // The position passed to the page-change callback indexes the same pageItems list, so the
        // adapter and the callback must share it.
        pager.adapter = ScreenSlidePagerAdapter(requireActivity(), pageItems, ::openFaq)
        // The tab configuration is empty; the tabs only mirror the pager's position as indicator
        // dots.
        TabLayoutMediator(binding.ciboExplanationIndicator, pager) { _, _ -> }.attach()

        binding.ciboExplanationButtonClose.setOnClickListener { dismiss() }
        binding.ciboExplanationNavigationEndButton.setOnClickListener { dismiss() }
        // Each arrow moves the pager by one page, and ViewPager2 clamps the index to the range of
        // the adapter.
        binding.ciboExplanationPreviousPage.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
        binding.ciboExplanationNextPage.setOnClickListener { pager.currentItem = pager.currentItem + 1 }

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val page = pageItems[position]
                // isInvisible keeps the arrow's space in the layout, so the other controls do not
                // shift between pages.
                binding.ciboExplanationPreviousPage.isInvisible = !page.leftButtonIsEnabled
                binding.ciboExplanationNextPage.isInvisible = !page.rightButtonIsEnabled
                // The last page has no next arrow; it closes the explanation instead.
                binding.ciboExplanationNavigationEndButton.isVisible = !page.rightButtonIsEnabled
            }
        })
    }

    private fun openFaq() {
        // If navigation throws, dismiss is skipped and the dialog stays open, and the failure is
        // logged.
        runCatching {
            findNavController().navigate(
                CiboInOutExplanationDialogDirections.toCiboFaqWebfragment(
                    title = getString(R.string.faq_header),
                    urlOrData = getString(R.string.faq_url),
                ),
            )
            dismiss()
        }.onFailure { Timber.e(it, "Failed to open the check-in FAQ") }
    }

    companion object {
        /**
         * The tag used by show.
         */
        const val TAG = "CiboInOutExplanationDialog"
    }
}
