package de.talnolor.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout

/**
 * View helpers of the library's screens: visibility, texts and images of views that may be missing
 * from a layout (null views are left alone), tags, click areas and insets.
 */
object ViewUtils {

    /** Visibilities by the index the styles' integer attributes use: 0 visible, 1 invisible, 2 gone. */
    @JvmField
    val VIEW_VISIBILITY = intArrayOf(View.VISIBLE, View.INVISIBLE, View.GONE)

    /** Shows the view, or hides it with [hiddenVisibility] (gone unless given). */
    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View?, visible: Boolean, hiddenVisibility: Int = View.GONE) {
        view?.visibility = if (visible) View.VISIBLE else hiddenVisibility
    }

    @JvmStatic
    fun isVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE

    @JvmStatic
    fun setText(view: TextView?, text: CharSequence?) {
        view?.text = text
    }

    /** Sets the text and shows the view only when the text is not empty. */
    @JvmStatic
    fun setTextAndVisibility(view: TextView?, text: CharSequence?) {
        setTextAndVisible(view, text, !text.isNullOrEmpty())
    }

    /** As [setTextAndVisibility], and reads [contentDescription] out instead of the text. */
    @JvmStatic
    fun setTextAndVisibility(view: TextView?, text: CharSequence?, contentDescription: CharSequence?) {
        setTextAndVisibility(view, text)
        view?.contentDescription = contentDescription
    }

    @JvmStatic
    fun setTextAndVisible(view: TextView?, text: CharSequence?, visible: Boolean) {
        if (view == null) return
        view.text = text
        setVisible(view, visible)
    }

    @JvmStatic
    fun setImageDrawable(view: ImageView?, drawable: Drawable?) {
        view?.setImageDrawable(drawable)
    }

    @JvmStatic
    fun setOnClickListener(view: View?, listener: View.OnClickListener?) {
        view?.setOnClickListener(listener)
    }

    /** Enables or disables the view and, for a group, all views inside it. */
    @JvmStatic
    fun setEnabled(view: View?, enabled: Boolean) {
        if (view == null) return
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setEnabled(view.getChildAt(i), enabled)
            }
        }
    }

    /** Gives the view the theme's ripple of clickable items as its background. */
    @JvmStatic
    fun setClickableViewBackground(view: View?) {
        if (view == null) return
        val value = TypedValue()
        if (view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId)
        }
    }

    @JvmStatic
    fun setDrawableLeft(view: TextView?, drawableRes: Int) {
        view?.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }

    @JvmStatic
    fun setTextAppearance(view: TextView, styleRes: Int) {
        TextViewCompat.setTextAppearance(view, styleRes)
    }

    @JvmStatic
    fun generateViewId(): Int = View.generateViewId()

    /**
     * The view and the views inside it whose tag is [tag] (or, with [containsTag], whose tag contains
     * it), in layout order.
     */
    @JvmStatic
    @JvmOverloads
    fun findViewsByTag(view: View, tag: String, containsTag: Boolean = false): List<View> {
        val found = ArrayList<View>()
        collect(view, found) { v ->
            val viewTag = v.tag as? String
            viewTag != null && (if (containsTag) viewTag.contains(tag) else viewTag == tag)
        }
        return found
    }

    /** The views inside [group] that carry a tag under the key [tagKey]. */
    @JvmStatic
    fun childsTaggedWith(group: ViewGroup, tagKey: Int): List<View> {
        val found = ArrayList<View>()
        for (i in 0 until group.childCount) {
            collect(group.getChildAt(i), found) { it.getTag(tagKey) != null }
        }
        return found
    }

    private fun collect(view: View, into: MutableList<View>, matches: (View) -> Boolean) {
        if (matches(view)) into.add(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collect(view.getChildAt(i), into, matches)
            }
        }
    }

    @JvmStatic
    fun findActivity(view: View): Activity? = findActivity(view.context)

    /** The activity behind the context, unwrapping context wrappers; null for another context. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** Takes the view out of its parent, so that it can be added elsewhere. */
    @JvmStatic
    fun <T : View> stripFromParent(view: T): T {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    /** Puts [newView] where [oldView] stands in its parent, with the same layout parameters and id. */
    @JvmStatic
    fun replaceLayout(oldView: View, newView: View) {
        val parent = oldView.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(oldView)
        val params = oldView.layoutParams
        parent.removeViewAt(index)
        stripFromParent(newView)
        if (newView.id == View.NO_ID) newView.id = oldView.id
        parent.addView(newView, index, params)
    }

    /** Lets the user select the tabs by tapping them, or not. */
    @JvmStatic
    fun makeTabsClickable(tabLayout: TabLayout, clickable: Boolean) {
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.view?.isClickable = clickable
        }
    }

    @JvmStatic
    fun isLaidOut(view: View): Boolean = view.isLaidOut

    @JvmStatic
    fun <T : View> hafRequireViewById(view: View, id: Int): T = ViewCompat.requireViewById(view, id)

    /** The theme's action bar height in pixels, 0 if the theme has none. */
    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else 0
    }

    /** The height of the status bar above the activity's content, 0 before the window has insets. */
    @JvmStatic
    fun getStatusBarTopInset(activity: Activity): Int {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return 0
        return insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
    }

    /** Makes the touch area of [view] larger by [extension] pixels on each side, within [parent]. */
    @JvmStatic
    fun extendClickArea(view: View, parent: View, extension: Int) {
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.inset(-extension, -extension)
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }

    /** Fades the view out and then removes it from the layout. */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }
}
