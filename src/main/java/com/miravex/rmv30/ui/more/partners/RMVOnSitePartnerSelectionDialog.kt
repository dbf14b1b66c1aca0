/*
 * Presents the partners as a bottom-sheet list in which the user picks one. The current choice
 * gets a checkmark icon and its own text color. Partners and the selected id live in the view
 * model. The list is filled in a coroutine after the view is created and then redrawn in full.
 * Tapping the partner that is already selected just closes the sheet. Picking a different one
 * posts a fragment result under REQUEST_KEY and pops back to the more destination, which leaves it
 * to the listener to refresh.
 */
package com.miravex.rmv30.ui.more.partners

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.RMVOnSitePartner
import com.miravex.rmv30.legacy.design.databinding.DialogRmvOnSitePartnerSelectionBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import talnolor.ItemRmvOnSitePartnerBinding
import talnolor.observeRecyclerView
import talnolor.viewBinding
import kotlinx.coroutines.launch

class RMVOnSitePartnerSelectionDialog :
  Hilt_RMVOnSitePartnerSelectionDialog(R.layout.dialog_rmv_on_site_partner_selection) {
  private val binding by viewBinding(DialogRmvOnSitePartnerSelectionBinding::bind)

  private val viewModel: RMVOnSitePartnerSelectionViewModel by viewModels()

  override fun getTheme() = R.style.ThemeOverlay_RMV_BottomSheetDialog

  class PartnerViewHolder(val binding: ItemRmvOnSitePartnerBinding) :
    RecyclerView.ViewHolder(binding.root)

  private fun onCloseMenuItemClick(item: MenuItem): Boolean {
    dismiss()

    return true
  }

  /**
   * before is captured first because the assignment replaces selectedId, so comparing afterwards
   * tells whether the tap changed anything. For example, with before 7 a tap on partner 7 gives
   * equal ids and the sheet simply closes with no result.
   */
  private fun onPartnerClick(partner: RMVOnSitePartner, view: View) {
    val before = viewModel.selectedId

    viewModel.selectedId = partner.id

    if (viewModel.selectedId == before) {
      dismiss()
    } else {
      setFragmentResult(REQUEST_KEY, bundleOf(KEY_PARTNER_SELECTION_CHANGED to true))
      // Popping to navigation_more, not inclusive, leaves that destination on top and removes this
      // sheet and anything stacked above more.
      findNavController().popBackStack(R.id.navigation_more, false)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.apply {
      // The header reads as a first choice while nothing is selected, and as a change otherwise.
      rmvOnsiteToolbarText.setText(
        if (viewModel.isNoSelection) {
          R.string.rmv_on_site_choose_region_overlay_header
        } else {
          R.string.rmv_on_site_change_region_overlay_header_change
        },
      )
      rmvOnsiteToolbar.setOnMenuItemClickListener(::onCloseMenuItemClick)
    }

    val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
      layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
      adapter = object : RecyclerView.Adapter<PartnerViewHolder>() {
        // Looks up the partner at position in the view model on every bind, so rows show whatever
        // loadPartners last stored.
        fun bindPartner(holder: PartnerViewHolder, position: Int) {
          val context = holder.binding.root.context
          val partner = viewModel.getPartners()[position]
          holder.binding.apply {
            partnerName.text = partner.name

            // Both branches set the icon and the color explicitly, so a reused holder that showed
            // the checkmark loses it.
            if (partner.id == viewModel.selectedId) {
              partnerName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_icon_24_checkmark,
                0,
              )
              partnerName.setTextColor(context.getColor(R.color.solidBlueSecondary))
            } else {
              partnerName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
              partnerName.setTextColor(context.getColor(R.color.solidBlueLight))
            }
            // The listener is set again on each bind because holders are reused for other
            // partners.
            partnerName.setOnClickListener { onPartnerClick(partner, it) }
          }
        }

        override fun onCreateViewHolder(
          parent: ViewGroup,
          viewType: Int,
        ) =
          PartnerViewHolder(
            ItemRmvOnSitePartnerBinding.inflate(
              LayoutInflater.from(this@RMVOnSitePartnerSelectionDialog.context),
              parent,
              false,
            ),
          )

        override fun getItemCount() = viewModel.getPartners().size

        override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
          bindPartner(holder, position)
        }
      }

      observeRecyclerView(this@RMVOnSitePartnerSelectionDialog)

      addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
          outRect: Rect,
          view: View,
          parent: RecyclerView,
          state: RecyclerView.State,
        ) {
          // Adds top spacing to the first row and bottom spacing to the last. The branches are
          // tried in order, so with one item position 0 matches only the first and gets top
          // spacing but no bottom spacing.
          val itemPosition = parent.getChildAdapterPosition(view)

          when (itemPosition) {
            0 ->
              outRect.top = this@RMVOnSitePartnerSelectionDialog.resources
                .getDimension(R.dimen.spacing_xxs).toInt()
            parent.adapter!!.itemCount - 1 ->
              outRect.bottom = this@RMVOnSitePartnerSelectionDialog.resources
                .getDimension(R.dimen.spacing_l).toInt()
          }
        }
      })
    }

    (dialog as? BottomSheetDialog)?.let {
      // A peek height of 0 keeps the collapsed sheet out of sight. The behavior state is then
      // changed once the fast fade duration has passed, which is read from resources as
      // milliseconds.
      it.setDismissWithAnimation(true)

      it.behavior.run {
        setPeekHeight(0)

        val delayMillis =
          it.context.resources.getInteger(R.integer.fast_fade_animation_duration).toLong()

        view.postDelayed(
          { it.behavior.setState(3) },
          delayMillis,
        )
      }
    }

    // Runs in the fragment's lifecycle scope. Once loading returns, notifyDataSetChanged rebinds
    // every row, since the adapter reads straight from the view model and tracks no changes of its
    // own.
    lifecycleScope.launch {
      viewModel.loadPartners()
      recyclerView.adapter?.notifyDataSetChanged()
    }
  }

  /**
   * These keys must match on the listener side. The result bundle carries true under
   * KEY_PARTNER_SELECTION_CHANGED and is sent only when the selection changed.
   */
  companion object PartnerDialogCompanion {
    const val REQUEST_KEY = "RMVOnSitePartnerSelectionDialog.REQUEST_KEY"
    const val KEY_PARTNER_SELECTION_CHANGED = "RMVOnSitePartnerSelectionDialog.KEY_PARTNER_SELECTION_CHANGED"
  }
}
