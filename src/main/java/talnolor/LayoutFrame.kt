package talnolor

import android.view.View

/*
 * `FramedFragment` inflates the layout a frame names and hands the inflated view to the frame to bind.
 */
interface LayoutFrame {
    fun getLayoutId(): Int

    fun bind(view: View)
}
