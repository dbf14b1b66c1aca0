/*
 * Reuses the shared web view screen for partner pages. It replaces its toolbar title with a
 * start-aligned one taken from the arguments and swaps in the partner menu.
 */
package com.miravex.rmv30.ui.more.partners

import android.view.Gravity
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.more.WebViewFragment

class RMVOnSitePartnerWebViewFragment : WebViewFragment() {
  /**
   * Every item, handled or not, reports true, so each click counts as consumed. A navigation to
   * partner selection that throws is swallowed by runCatching.
   */
  private fun onMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_select_partner ->
        runCatching {
          findNavController().navigate(PartnersDirections.toPartnerSelection())
        }
      R.id.action_close -> navigateUp()
    }

    return true
  }

  override fun setupToolbar(toolbar: Toolbar) {
    toolbar.findViewById<TextView>(R.id.tv_toolbar).apply {
      text = args.title
      // The layout params are changed and then reassigned so the new gravity takes effect.
      val params = layoutParams as Toolbar.LayoutParams
      params.gravity = Gravity.START
      layoutParams = params
    }
    toolbar.apply {
      // Clearing first keeps items from an earlier menu from staying next to the partner items.
      menu.clear()
      inflateMenu(R.menu.partner)
      setOnMenuItemClickListener(::onMenuItemClick)
    }
  }
}
