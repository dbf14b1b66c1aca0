package com.miravex.rmv30.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miravex.rmv30.legacy.design.databinding.FragmentOnboardingFrameBinding
import talnolor.OnboardingContentPage

/**
 * Base of the onboarding pages: the common frame (illustration and progress) with the page's own
 * content inflated into it. A page names its step and layout in contentPage and finds its views in
 * the view returned here.
 */
abstract class OnboardingContentFragment : Fragment() {

    abstract val contentPage: OnboardingContentPage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val frame = FragmentOnboardingFrameBinding.inflate(inflater, container, false)
        val page = contentPage
        frame.frameContentStub.layoutResource = page.layout
        frame.frameContentStub.inflate()
        frame.illustration.setImageResource(page.type.illustration)
        frame.progressBar.stepCount = OnboardingStep.entries.size
        frame.progressBar.currentStep = page.type.index
        return frame.root
    }
}
