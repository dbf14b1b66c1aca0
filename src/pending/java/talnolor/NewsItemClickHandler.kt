/*
 * Click callback for a news feed entry. It records a tracking event and closes the overview
 * screen. It then opens a NewsItemScreen that receives the clicked RssItem as a serializable
 * argument under a fixed key, along with the overview's title. The title is read from the overview
 * object after close() has been called on it.
 */
package talnolor

import android.os.Bundle
import de.talnolor.data.rss.RssItem
import de.talnolor.tracking.Webbug

class NewsItemClickHandler(val newsFeedOverviewScreen: NewsFeedOverviewScreen):(RssItem)->Unit {
    override fun invoke(rssItem: RssItem) {
        Webbug.trackEvent("newsfeed-details-item-selected")
        newsFeedOverviewScreen.close()
        val title: String = newsFeedOverviewScreen.title
        val newsItemScreen = NewsItemScreen()
        val bundle = Bundle()
        bundle.putSerializable("NewsFeedItemScreen.EXTRA_ITEM_ID", rssItem)
        newsItemScreen.arguments = bundle
        newsItemScreen.setTitle(title)
        newsFeedOverviewScreen.createAppScope().changeView(newsItemScreen, 7)
    }
}
