/*
 * Exposes FragmentCiboCheckinBinding.bind as one shared (View) -> FragmentCiboCheckinBinding
 * function with no bound receiver, so callers pass an already-inflated root view and get back its
 * typed binding.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.view.View
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboCheckinBinding
import kotlin.jvm.internal.FunctionReferenceImpl

private object `CiboCheckInFragment$binding$2`: FunctionReferenceImpl(1, FragmentCiboCheckinBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/miravex/rmv30/legacy/design/databinding/FragmentCiboCheckinBinding;", 0), (View) -> FragmentCiboCheckinBinding {
    override operator fun invoke(p0: View) = FragmentCiboCheckinBinding.bind(p0)
}
