/*
 * Fills a news row's views from an RSS item: image, unread badge, title, publish date and
 * description. Each view is looked up by id and skipped if the layout does not contain it. When
 * the item has no drawable ready, an image load is started on the IO dispatcher and the
 * placeholder is shown in the meantime.
 */
package talnolor

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.rss.RssItem
import de.talnolor.data.rss.RssRepository
import de.talnolor.utils.TalnolorTextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class NewsItemViews {

    companion object {

        @JvmStatic
        fun bindNewsItem(view: View, item: RssItem, placeholderImage: Drawable?) {
            view.findViewById<ImageView?>(R.id.news_item_image)?.let { imageView ->
                if ((item.image?.isMissing() == true)
                    && item.image?.data == null
                ) {
                    imageView.setBackgroundResource(R.color.online_image_background_missing)
                    imageView.setImageDrawable(null)
                } else {
                    imageView.setBackgroundResource(R.color.online_image_background)
                }
                // Falls back whenever no drawable is available: a null image makes takeIf yield
                // null, and an image with a null drawable yields null as well.
                val image = (item.image?.drawable).takeIf { item.image != null } ?: run {
                    // load the image in the background and show the placeholder meanwhile
                    val repository = RssRepository.instance
                    val context = imageView.context
                    GlobalScope.launch(Dispatchers.IO) {
                        repository.loadImage(item, context)
                    }
                    placeholderImage
                }
                imageView.setImageDrawable(image)
            }
            view.findViewById<TextView?>(R.id.new_messages_badge)?.let { badgeView ->
                val isUnread = !item.isVisited
                if (isUnread) {
                    badgeView.setBackgroundResource(R.drawable.haf_ic_push_badge_unread)
                    badgeView.setText(R.string.haf_push_badge_text)
                    badgeView.contentDescription =
                        badgeView.context.getString(R.string.haf_descr_push_new_messages_available)
                }
                // For a read item the badge is only hidden; its text, background and description
                // keep whatever they held before.
                badgeView.visibility = if (isUnread) View.VISIBLE else View.GONE
            }
            view.findViewById<TextView?>(R.id.text_title_lines)?.let { titleView ->
                titleView.text = TalnolorTextUtils.fromHtml(item.title).toString()
            }
            view.findViewById<TextView?>(R.id.news_item_published)?.let { publishedView ->
                publishedView.text = item.formatPublishDate(publishedView.context)
            }
            view.findViewById<TextView?>(R.id.news_item_description)?.let { descriptionView ->
                descriptionView.text = TalnolorTextUtils.fromHtml(item.description).toString()
            }
        }
    }

}
