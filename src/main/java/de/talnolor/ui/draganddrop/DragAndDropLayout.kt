package de.talnolor.ui.draganddrop

import android.content.ClipData
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.DragTarget

/**
 * The request screen's drag and drop: while its tab is shown ([dragAndDropTabActive]), a long press on a view inside
 * this layout that holds a location (tag `R.id.tag_drag_and_drop`, as the request fields, the current-position button
 * and the take-me-there entries do) drags that location; dropped on the start field (`R.id.input_start`) it becomes
 * the departure, on the target field (`R.id.input_target`) the arrival, and the listener gets both, the other one read
 * from its field's tag. The [DragTarget] views under the drag are told when it enters, leaves, ends or drops.
 */
class DragAndDropLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var eventListener: ((Location?, Location?) -> Unit)? = null

    /** Whether the drag and drop tab is shown: only then can locations be dragged. */
    var dragAndDropTabActive = false

    private var hovered: DragTarget? = null

    /** [listener] gets the departure and the arrival after each drop on a request field; null removes it. */
    fun setDragAndDropEventListener(listener: ((Location?, Location?) -> Unit)?) {
        eventListener = listener
    }

    /** Lets the views that hold a location start a drag while the tab is shown, and no others. */
    fun update() {
        bindSources(this)
    }

    /** Shows [face] in the layout's avatar (`R.id.kidsapp_avatar_icon`), as the kids dial has one. */
    fun setAvatarFace(face: Drawable?) {
        findViewById<ImageView>(R.id.kidsapp_avatar_icon)?.setImageDrawable(face)
    }

    /** Drops what a drag left: the target under it is left and every target is told the drag ended. */
    fun reset() {
        hovered?.onDragExited()
        hovered = null
        notifyEnded(this)
    }

    private fun bindSources(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child.getTag(R.id.tag_drag_and_drop) is Location) {
                if (dragAndDropTabActive) {
                    child.setOnLongClickListener { startDrag(it) }
                } else {
                    child.setOnLongClickListener(null)
                    child.isLongClickable = false
                }
            }
            if (child is ViewGroup) bindSources(child)
        }
    }

    private fun startDrag(view: View): Boolean {
        val location = view.getTag(R.id.tag_drag_and_drop) as? Location ?: return false
        val data = ClipData.newPlainText(location.name, location.serialize())
        return view.startDragAndDrop(data, View.DragShadowBuilder(view), location, 0)
    }

    override fun dispatchDragEvent(event: DragEvent): Boolean {
        val location = event.localState as? Location
        if (location == null) return super.dispatchDragEvent(event)
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> return true
            DragEvent.ACTION_DRAG_LOCATION -> {
                val target = findTarget(this, event.x, event.y)
                if (target !== hovered) {
                    hovered?.onDragExited()
                    target?.onDragEntered()
                    hovered = target
                }
                target?.onDragLocation()
            }
            DragEvent.ACTION_DROP -> {
                val target = findTarget(this, event.x, event.y)
                hovered = null
                if (target != null && target.onDrop()) {
                    onDropped(target as View, location)
                    return true
                }
                return false
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                hovered?.onDragExited()
                hovered = null
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                hovered = null
                notifyEnded(this)
            }
        }
        return true
    }

    private fun onDropped(target: View, location: Location) {
        val start = findViewById<View>(R.id.input_start)
        val destination = findViewById<View>(R.id.input_target)
        when (target.id) {
            R.id.input_start -> eventListener?.invoke(location, destination?.getTag(R.id.tag_drag_and_drop) as? Location)
            R.id.input_target -> eventListener?.invoke(start?.getTag(R.id.tag_drag_and_drop) as? Location, location)
        }
    }

    private fun notifyEnded(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is DragTarget) child.onDragEnded()
            if (child is ViewGroup) notifyEnded(child)
        }
    }

    /** The innermost visible [DragTarget] under ([x], [y]) of this layout. */
    private fun findTarget(group: ViewGroup, x: Float, y: Float): DragTarget? {
        var found: DragTarget? = null
        val location = IntArray(2)
        val own = IntArray(2)
        getLocationInWindow(own)
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child.visibility != View.VISIBLE) continue
            child.getLocationInWindow(location)
            val left = location[0] - own[0]
            val top = location[1] - own[1]
            if (x >= left && x < left + child.width && y >= top && y < top + child.height) {
                if (child is DragTarget) found = child
                if (child is ViewGroup) findTarget(child, x, y)?.let { found = it }
            }
        }
        return found
    }
}
