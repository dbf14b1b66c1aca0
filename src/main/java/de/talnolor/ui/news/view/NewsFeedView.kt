/*
 * Renders one RSS channel row in a ConstraintLayout whose child views are looked up lazily after
 * init inflates the layout. The two-argument setChannel binds the title, description, new-message
 * badge, alarm toggle, icon and the combined accessibility text. The one-argument setChannel only
 * stores the channel and leaves the views as they are. Clicking the alarm passes the channel and
 * the pushTrackingKey to pushClickListener, with the alarm view disabled for the length of that
 * call.
 */
package de.talnolor.ui.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.android.R
import de.talnolor.data.rss.RssChannel
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.ViewUtils

class NewsFeedView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = R.style.HaCon_Widget_NewsFeedView) : ConstraintLayout(context!!, attrs, defStyleAttr, defStyleRes) {

    /**
     * These lazy lookups are safe to use after construction, since init has already inflated the
     * layout into this view.
     */
    private val contentView: View by lazy { findViewById(R.id.news_feed_view_content) }
    private val titleView: TextView by lazy { findViewById(R.id.news_feed_view_title) }
    private val descriptionView: TextView by lazy { findViewById(R.id.news_feed_view_description) }
    private val badgeView: View by lazy { findViewById(R.id.new_channel_messages_badge) }
    private val alarmView: View by lazy { findViewById(R.id.news_feed_view_alarm) }
    private val imageView: ImageView by lazy { findViewById(R.id.news_feed_view_image) }

    private var channel: RssChannel? = null
    /**
     * Receives the channel and the tracking key, which is null until setPushTrackingKey has been
     * called.
     */
    var pushClickListener: ((RssChannel, pushTrackingKey: String?) -> Unit)? = null
    private var pushTrackingKey: String? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_news_feed, this)
    }

    fun setChannel(channel: RssChannel?) {
        this.channel = channel
    }

    fun setPushTrackingKey(key: String) {
        pushTrackingKey = key
    }

    fun setChannel(channel: RssChannel, newMessageCount: Int) {
        this.channel = channel
        // Empty strings fill unused slots. For example, zero new messages and an empty pushId
        // leave both the new-messages part and the subscribed part blank.
        contentView.contentDescription = context.getString(
            R.string.haf_descr_news_channel_description,
            channel.name,
            channel.description ?: "",
            if (newMessageCount > 0) context.getString(R.string.haf_descr_push_new_messages_available) else "",
            if (channel.pushId.isNotEmpty()) context.getString(R.string.haf_descr_news_subscribed) else ""
        )
        ViewUtils.setText(titleView, TalnolorTextUtils.fromHtml(channel.name).toString())
        ViewUtils.setTextAndVisibility(descriptionView, TalnolorTextUtils.fromHtml(channel.description ?: "").toString())
        ViewUtils.setVisible(badgeView, newMessageCount > 0)
        alarmView.apply {
            ViewUtils.setVisible(this, channel.subscribable)
            // The selected state comes from a non-empty pushId, while the spoken description comes
            // from hasSubscribed.
            isSelected = channel.pushId.isNotEmpty()
            contentDescription = context.getString(
                if (channel.hasSubscribed) R.string.haf_descr_news_channel_alarm_on
                else R.string.haf_descr_news_channel_alarm_off
            )
            setOnClickListener {
                onAlarmClicked(this@NewsFeedView, channel, it)
            }
        }

        // An icon that exists and is not missing, but has no drawable yet, gets the "missing"
        // background with its image cleared. Every other case, including no icon at all, gets the
        // normal background.
        channel.icon?.takeIf { !it.isMissing() && it.drawable == null }?.let {
            imageView.setBackgroundResource(R.color.online_image_background_missing)
            imageView.setImageDrawable(null)
        } ?: kotlin.run {
            imageView.setBackgroundResource(R.color.online_image_background)
        }
        // Runs in every case, so the image always ends up as the channel's drawable or the
        // inactive RSS fallback.
        imageView.setImageDrawable(channel.getIconDrawable(context, R.drawable.haf_menu_rss_inactive))
    }

    companion object {
        /**
         * The alarm is disabled while the listener runs, so repeated taps cannot fire during that
         * call; it is enabled again afterwards.
         */
        private fun onAlarmClicked(newsFeedView: NewsFeedView, channel: RssChannel, view: View) {
            newsFeedView.alarmView.isEnabled = false
            newsFeedView.pushClickListener?.invoke(channel, newsFeedView.pushTrackingKey)
            newsFeedView.alarmView.isEnabled = true
        }
    }
}
