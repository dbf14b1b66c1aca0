/*
 * Hosts map notification views and keeps an offline hint in step with connectivity.
 * ConnectionLifecycleObserver adds onConnectionStateChange to InternetStateMonitor on resume and
 * removes it on pause, so updates arrive only while the lifecycle is resumed. Each change is
 * posted to the UI thread, where updateOfflineView adds or removes one notification tagged
 * "offlineview".
 */
package de.talnolor.maps.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.utils.InternetStateMonitor
import talnolor.LifecycleCallbacks
import androidx.lifecycle.LifecycleOwner as LifecycleProvider

class MapHintContainerView @JvmOverloads constructor(context : Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val hints = LinkedHashSet<Any?>()

    internal class ConnectionLifecycleObserver(private val hintContainer: MapHintContainerView) :
        LifecycleCallbacks {
        override fun onResume(lifecycleProvider: LifecycleProvider) {
            InternetStateMonitor.addListener(
                hintContainer.context,
                hintContainer::onConnectionStateChange
            )
        }

        override fun onPause(lifecycleProvider: LifecycleProvider) {
            InternetStateMonitor.removeListener(
                hintContainer::onConnectionStateChange
            )
        }
    }

    private fun onConnectionStateChange(isConnected: Boolean) {
        // post runs the view update on the UI thread, since changes to the view hierarchy must
        // happen there.
        post { updateOfflineView(this, isConnected) }
    }

    companion object {
        @JvmField
        val DEFAULT_HINT_ID: Int = 0

        /**
         * Inflates without attaching, so the caller decides where the view goes. Literal text is
         * applied first, and a nonzero textResId then overrides it. Whatever text results is
         * announced for accessibility, and the tag is set when one is given.
         */
        private fun createNotificationView(
            view : MapHintContainerView,
            context: Context,
            text: CharSequence? = null,
            textResId: Int = 0,
            tag: String? = null
        ): View? {
            val inflater = LayoutInflater.from(context)
            val notificationView = inflater.inflate(
                R.layout.haf_view_map_notification,
                view,
                false
            )

            notificationView?.let { parentView ->
                val notificationTextView = parentView.findViewById(
                    R.id.map_notification_text,
                ) as TextView?
                notificationTextView?.let { textView ->
                    text?.let { textView.text = it }

                    (textResId.takeIf { it != 0 })
                        ?.let { textView.setText(it) }

                    textView.text
                        ?.let { altText ->
                            view.announceForAccessibility(altText)
                        }
                }
                tag?.let { parentView.tag = it }
            }

            return notificationView
        }

        /**
         * Finding the view by tag keeps the offline notification to at most one copy. Being
         * offline again adds nothing new, and being connected removes the notification if it
         * exists.
         */
        private fun updateOfflineView(view : MapHintContainerView, isConnected: Boolean) {
            val tag = "offlineview"
            val offlineView: View? = view.findViewWithTag(tag)
            if (isConnected) {
                if (offlineView != null) {
                    view.removeView(offlineView)
                }
            } else {
                if (offlineView == null) {
                    val context = view.context

                    createNotificationView(view, context, null, R.string.haf_map_notification_offline, tag )
                        ?.let {
                            view.addView(it)
                        }
                }
            }
        }
    }
}
