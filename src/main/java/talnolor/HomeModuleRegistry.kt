/*
 * Tracks accessibility focus across home module root views: installDelegates gives each root a new
 * delegate, and all delegates share one weakly held highlighted view. Focus moves the highlight,
 * losing focus clears it after a delay, and some events from other hosts are dropped meanwhile.
 */
package talnolor

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import de.talnolor.home.view.HomeModuleView
import java.lang.ref.WeakReference
import java.util.ArrayList

class HomeModuleRegistry : View.AccessibilityDelegate() {

    companion object AccessibilityDelegateHelper {

        /**
         * Shared by every delegate instance; the weak reference lets a detached view still be
         * collected.
         */
        private var highlightedViewRef: WeakReference<View>? = null
        private val clearHighlightRunnable = Runnable { clearHighlight() }

        fun installDelegates(homeModuleView: ArrayList<HomeModuleView>) {
            homeModuleView.forEach { it.rootView.accessibilityDelegate = HomeModuleRegistry() }
        }

        private fun isHighlighted(view: View?) = view != null && highlightedViewRef?.get() === view

        private fun clearHighlight() {
            (highlightedViewRef?.get() as? HighlightableView)?.setHighlighted(false)
            highlightedViewRef = null
        }
    }

    override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            // A new focus event cancels a clear still pending on the current view, so that clear
            // cannot undo the highlight set next.
            highlightedViewRef?.get()?.removeCallbacks(clearHighlightRunnable)
            if (!isHighlighted(host)) {
                (highlightedViewRef?.get() as? HighlightableView)?.setHighlighted(false)
                (host as? HighlightableView)?.setHighlighted(true)
                highlightedViewRef = WeakReference(host)
            }
        } else if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            // Posted on the highlighted view itself so the removeCallbacks on that same view, when
            // focus arrives again, can cancel it.
            highlightedViewRef?.get()?.postDelayed(clearHighlightRunnable, 200)
        } else if (highlightedViewRef != null && !isHighlighted(host) && when (event.eventType) {
                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                AccessibilityEvent.TYPE_ANNOUNCEMENT,
                AccessibilityEvent.TYPE_VIEW_SCROLLED -> event.eventType
                else -> null
            } != null
        ) {
            // Swallow these events while another view holds the highlight
            return false
        }

        return super.onRequestSendAccessibilityEvent(host, child, event)
    }
}
