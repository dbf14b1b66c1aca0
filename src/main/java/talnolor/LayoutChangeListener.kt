package talnolor

import android.view.View
import de.talnolor.android.R
import de.talnolor.ui.draganddrop.DragAndDropLayout
import de.talnolor.ui.view.CircularLayout

/** Keeps the avatar of the dial's drag and drop layout in the middle of its circle whenever the circle is laid out. */
class LayoutChangeListener(
    private val dragAndDropLayout: DragAndDropLayout,
    private val circle: CircularLayout
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val avatar = dragAndDropLayout.findViewById<View>(R.id.kidsapp_avatar_icon) ?: return
        val circleOrigin = IntArray(2).also { circle.getLocationInWindow(it) }
        val avatarOrigin = IntArray(2).also { avatar.getLocationInWindow(it) }
        avatar.translationX += circleOrigin[0] + circle.width / 2f - (avatarOrigin[0] + avatar.width / 2f)
        avatar.translationY += circleOrigin[1] + circle.height / 2f - (avatarOrigin[1] + avatar.height / 2f)
    }
}
