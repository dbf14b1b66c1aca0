package talnolor

import android.view.View

/*
 * Written from its caller (declared nowhere in the first commit): `FramedFragment` inflates the layout a frame names
 * and hands the inflated view to the frame to bind.
 */
interface LayoutFrame {
    fun getLayoutId(): Int

    fun bind(view: View)
}
