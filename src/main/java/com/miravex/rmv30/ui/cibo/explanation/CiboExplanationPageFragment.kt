/*
 * One page of the in/out explanation pager: shows the page's illustration, title and text, and the
 * FAQ button when the page asks for it; a click on it calls the callback the adapter set.
 */
package com.miravex.rmv30.ui.cibo.explanation

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboExplanationPageBinding

class CiboExplanationPageFragment : Fragment(R.layout.fragment_cibo_explanation_page) {

    private var onOpenFaq: (() -> Unit)? = null

    fun onOpenFaqClicked(listener: () -> Unit) {
        onOpenFaq = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = BundleCompat.getParcelable(requireArguments(), ARG_CONTENT, PageContent::class.java) ?: return
        val binding = FragmentCiboExplanationPageBinding.bind(view)
        binding.illustration.setImageResource(content.image)
        binding.titleText.setText(content.title)
        binding.descriptionText.setText(content.description)
        binding.ciboExplanationOpenFaqButton.isVisible = content.showSubDescription
        binding.ciboExplanationOpenFaqButton.setOnClickListener { onOpenFaq?.invoke() }
    }

    companion object {
        private const val ARG_CONTENT = "content"

        fun newInstance(content: PageContent): CiboExplanationPageFragment =
            CiboExplanationPageFragment().apply { arguments = bundleOf(ARG_CONTENT to content) }
    }
}
