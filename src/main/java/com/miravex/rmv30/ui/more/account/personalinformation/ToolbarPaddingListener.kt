package com.miravex.rmv30.ui.more.account.personalinformation

import android.view.View
import com.miravex.rmv30.legacy.design.databinding.FragmentPersonalInformationBinding

/**
 * Adds a padding to the ScrollView to ensure the Toolbar does not overlap the content.
 * This requires the height of the toolbar which is only known on layout, so the listener
 * removes itself after running once.
 */
internal class ToolbarPaddingListener(private val binding: FragmentPersonalInformationBinding) : View.OnLayoutChangeListener {

    /**
     * v is the toolbar this listener was added to, and is asserted non-null.
     */
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Only needed once, so remove the listener right away.
        v!!.removeOnLayoutChangeListener(this)

        binding.scrollView.run {
            // Replaces the top padding with the toolbar's measured height, so a 56 px toolbar
            // gives a top padding of 56. The other sides keep their current padding.
            setPadding(
                paddingLeft,
                v.measuredHeight,
                paddingRight,
                paddingBottom
            )
        }
    }
}
