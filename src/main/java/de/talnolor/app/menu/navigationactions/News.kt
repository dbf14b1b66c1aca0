/*
 * Stack and more-screen entry that puts a new NewsScreen on the stack each time it is populated.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.NewsScreen

object News : StackNavigationAction(
    "news",
    R.string.haf_nav_title_news,
    R.drawable.haf_menu_rss,
    "news"
 ), MoreScreenAction {

    override fun createScreen(activity: FragmentActivity): NewsScreen = NewsScreen()
}
