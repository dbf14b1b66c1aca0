/*
 * Makes a map container appear to accessibility services as a single clickable element until its
 * first accessibility click, after which the children become reachable. The constructor arms the
 * host, node info offers a click action while clickConsumed is false, and performing that click
 * disarms the host and sets the flag so the action stops being offered.
 */
package talnolor

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.children
import de.talnolor.android.R
import java.lang.ref.WeakReference

class MapAccessibilityDelegate(host: ViewGroup) : View.AccessibilityDelegate() {
    var clickConsumed: Boolean = false
    /**
     * Held weakly so the delegate does not keep the host alive; once it is collected, disarming is
     * skipped but clickConsumed is still set.
     */
    private val hostRef = WeakReference(host)

    private val host: View?
        get() = hostRef.get()

    init {
        this.host?.let { applyAccessibility(it, true) }
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        (if (clickConsumed) null else info)?.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK && !clickConsumed) {
            this.host?.let { applyAccessibility(it, false) }
            this.clickConsumed = true
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }

    companion object {
        /**
         * Disarming clears the description and focusability and resets children to AUTO. It leaves
         * the parent's importantForAccessibility unchanged, because YES is only applied while
         * armed.
         */
        fun applyAccessibility(parent: View, armed: Boolean) {
            parent.contentDescription = when {
                armed -> parent.context.resources.getString(R.string.haf_map_content_description)
                else -> null
            }
            if (Build.VERSION.SDK_INT >= 28) {
                parent.isScreenReaderFocusable = armed
            } else {
                parent.isFocusable = armed
            }
            (parent.takeIf { armed })?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // while armed, the children are hidden from accessibility services
            (parent as? ViewGroup)?.children?.forEach {
                it.importantForAccessibility = if (armed) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
        }
    }
}
