/*
 * Displays one RSS news item, either as a fragment screen or as a modal dialog; both paths fill
 * the same layout through NewsItemBinder.bindItem. The fragment reads the item from its arguments
 * and hands it to RssItemStorer in a background coroutine as soon as its view exists, while the
 * dialog does so only when OK is pressed. The fragment also reports its screen name to Webbug each
 * time it resumes.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import de.talnolor.android.R
import de.talnolor.data.rss.RssItem
import de.talnolor.tracking.Webbug
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.WebContentUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewsItemScreen : TalnolorViewFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        defaultMenuActionsAdded = true
        return inflater.inflate(R.layout.haf_screen_news_item, container, false)
    }

    override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "newsfeed-item")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item must be stored under EXTRA_ITEM_ID; with no arguments, or with a missing or
        // non-RssItem value, this line throws.
        val item = requireArguments().get(EXTRA_ITEM_ID) as RssItem
        GlobalScope.launch { RssItemStorer(item).store() }
        NewsItemBinder.bindItem(view, item)
    }

    companion object {
        private const val EXTRA_ITEM_ID = "NewsFeedItemScreen.EXTRA_ITEM_ID"
        @JvmStatic
        fun showItemDialog(activity: ComponentContext, item: RssItem) {
            val builder = AlertDialog.Builder(activity)
            val inflater = LayoutInflater.from(activity)
            // No parent is passed because the dialog attaches the view itself through setView.
            val v = inflater.inflate(R.layout.haf_screen_news_item, null, false)

            NewsItemBinder.bindItem(v, item)
            // The dialog cannot be cancelled by back press or outside touch, so the item is stored
            // when the user closes it with OK.
            builder.setView(v).setPositiveButton(R.string.haf_ok) { _, _ ->
                NewsItemBinder.markRead(item)
            }.setCancelable(false).create().show()
        }
    }
}

object NewsItemBinder {
    /**
     * Each view is looked up with a null-safe call, so a layout that lacks one of them just skips
     * that part.
     */
    fun bindItem(view: View, item: RssItem) {
        view.findViewById<TextView>(R.id.news_item_title)?.text =
            TalnolorTextUtils.fromHtml(item.title).toString()
        view.findViewById<TextView>(R.id.news_item_published)?.let {
            it.text = item.formatPublishDate(it.context)
        }
        view.findViewById<WebView>(R.id.news_item_description)?.let {
            it.loadData(
                item.getDescriptionAsHtml(it.context),
                "text/html; charset=UTF-8",
                null
            )
        }
        // The link section is hidden when the item's link is empty.
        view.findViewById<ViewGroup>(R.id.news_item_link_container)?.visibility =
            if (item.link.isNotEmpty()) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.news_item_link)?.let {
            val url = it.context.resources.getString(R.string.haf_news_link, item.link)
            WebContentUtils.setHtmlText(
                it,
                url,
                "newsfeed-item-link-pressed"
            )
        }
    }

    fun markRead(item: RssItem) {
        GlobalScope.launch {
            RssItemStorer(item).store()
        }
    }
}
