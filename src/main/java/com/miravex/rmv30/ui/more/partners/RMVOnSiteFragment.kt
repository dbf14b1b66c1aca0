/*
 * Shows the on-site partners screen and wires its toolbar and two buttons once the view exists.
 * One button moves to the partner selection destination and logs the error instead of crashing if
 * navigation throws. The other opens the all-partners address in an external viewer, after passing
 * it through the web view client's URI resolution.
 */
package com.miravex.rmv30.ui.more.partners

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.legacy.design.databinding.FragmentRmvOnSiteBinding
import com.miravex.rmv30.ui.more.MoreWebViewClient
import talnolor.Timber
import talnolor.setMainActivityOption
import talnolor.viewBinding

class RMVOnSiteFragment : Hilt_RMVOnSiteFragment(R.layout.fragment_rmv_on_site) {

  private val binding by viewBinding(FragmentRmvOnSiteBinding::bind)

  /**
   * Any menu item pops back one destination; the result reports whether navigating up took place.
   */
  private fun handleNavigateUp(item: MenuItem): Boolean =
    findNavController().navigateUp()

  private fun onSelectPartnersClick(binding: FragmentRmvOnSiteBinding, view: View) {
    runCatching {
      // Navigation throws when the current destination has no such action; runCatching turns that
      // into a log entry.
      findNavController().navigate(PartnerNavigation.toPartnerSelectionAction())
    }.onFailure {
      Timber.logThrowable(it)
    }
  }

  private fun onAllPartnersClick(view: View) {
    // The string resource is parsed, then resolved by the web view client before it becomes the
    // view intent's data.
    val uri = MoreWebViewClient.resolveUri(Uri.parse(getString(R.string.rmv_on_site_all_partners_url)))
    val intent = Intent(Intent.ACTION_VIEW, uri)
    startActivity(intent)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.apply {
      toolbar.setOnMenuItemClickListener(::handleNavigateUp)
      btnChooseRegion.setOnClickListener { onSelectPartnersClick(this, it) }
      btnAllPartners.setOnClickListener(::onAllPartnersClick)
      setMainActivityOption()
    }
  }
}
