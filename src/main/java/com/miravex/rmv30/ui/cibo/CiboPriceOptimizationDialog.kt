/*
 * Explains the price optimisation of a check-in/be-out journey; CiboJourneyResultFragment opens it
 * from the price box. The styled explanation text and a close action.
 */
package com.miravex.rmv30.ui.cibo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.DialogCiboPriceOptimizationBinding
import com.miravex.rmv30.ui.text.AnnotatedStringService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * annotatedStringService is injected by the Hilt base during onAttach, so it is set before
 * onViewCreated reads it.
 */
@AndroidEntryPoint
class CiboPriceOptimizationDialog : Hilt_CiboPriceOptimizationDialog(R.layout.dialog_cibo_price_optimization) {

    @Inject
    lateinit var annotatedStringService: AnnotatedStringService

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full screen once super.onStart has run. If the dialog or
        // its window is null, the safe calls skip it and the size stays unchanged.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogCiboPriceOptimizationBinding.bind(view)

        // The description text comes from annotatedStringService, not from plain getString.
        binding.ciboResultPriceOptimizationText.text = annotatedStringService.getString(
            R.string.cibo_result_header_priceoptimization_description_can_take_up_to_three_days,
        )

        binding.ciboPriceOptimizationButtonClose.setOnClickListener { dismiss() }
        // Both the close icon and the primary button, relabelled "close", call dismiss. Hiding the
        // secondary button leaves one action.
        binding.ciboPriceOptimizationButtonPrimary.setText(R.string.close)
        binding.ciboPriceOptimizationButtonPrimary.setOnClickListener { dismiss() }
        binding.ciboPriceOptimizationButtonSecondary.isGone = true

        // The top shadow shows while content lies above the viewport, and the bottom shadow while
        // content remains below. Because this fires only on scroll, both keep their layout alpha
        // until the first scroll.
        binding.ciboPriceOptimizationScrollView.setOnScrollChangeListener { v, _, _, _, _ ->
            binding.ciboExplanationPageShadowTop.alpha = if (v.canScrollVertically(-1)) 1f else 0f
            binding.ciboExplanationPageShadowBottom.alpha = if (v.canScrollVertically(1)) 1f else 0f
        }
    }
}
