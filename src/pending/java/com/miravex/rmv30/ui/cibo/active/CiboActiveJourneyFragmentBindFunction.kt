/*
 * Wraps the generated binding's static bind call as a one-argument Kotlin function object,
 * carrying bind's owner class and JVM signature as reference metadata.
 */
package com.miravex.rmv30.ui.cibo.active

import android.view.View
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboActiveJourneyBinding
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to FragmentCiboActiveJourneyBinding::bind, used to create the fragment's view binding.
internal object CiboActiveJourneyFragmentBindFunction : FunctionReferenceImpl(
    1,
    FragmentCiboActiveJourneyBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/miravex/rmv30/legacy/design/databinding/FragmentCiboActiveJourneyBinding;",
    0
),
    Function1<View, FragmentCiboActiveJourneyBinding> {
    /**
     * Passes the view straight to the generated bind, which looks up the layout's child views
     * under it.
     */
    override fun invoke(view: View): FragmentCiboActiveJourneyBinding = FragmentCiboActiveJourneyBinding.bind(view)
}
