/*
 * Check-in/be-out information and settings, reached from My account (toCiboInformation). A list
 * with how in/out works (the explanation dialog) and the FAQ, and the row that turns
 * check-in/be-out off (toCiboDeactivate).
 */
package com.miravex.rmv30.ui.cibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboInformationBinding
import com.miravex.rmv30.legacy.design.databinding.ItemMoreMenuBinding
import com.miravex.rmv30.util.hideTabBar
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Shows a two-row menu list plus a separate deactivate view. Each row builds its NavDirections
 * only when it is tapped, and every navigation goes through navigate, which catches and logs
 * failures.
 */
@AndroidEntryPoint
class CiboInformationFragment : Hilt_CiboInformationFragment(R.layout.fragment_cibo_information) {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is the one inflated from fragment_cibo_information, the layout passed to the
        // constructor; bind checks that the ids the code reads are present.
        val binding = FragmentCiboInformationBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // The rows are rebuilt on each view creation. The FAQ lambda calls getString when tapped,
        // so it reads the resources the fragment has at tap time.
        val rows = listOf(
            Row(R.drawable.ic_24_info, R.string.in_out_explanation_title_slide_0) {
                CiboInformationFragmentDirections.toCiboExplainationDialog()
            },
            Row(R.drawable.ic_icon_24_faq, R.string.faq_header) {
                CiboInformationFragmentDirections.toCiboFaqWebfragment(
                    title = getString(R.string.faq_header),
                    urlOrData = getString(R.string.faq_url),
                )
            },
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // RowAdapter hands back the tapped Row, and its directions lambda is invoked here to get
        // the target.
        binding.recyclerView.adapter = RowAdapter(rows) { navigate(it.directions()) }
        // The shadow is fully shown only while the list can still scroll up, meaning it has moved
        // away from its top. Back at the top it goes to alpha 0. Until the first scroll it keeps
        // its layout value.
        binding.recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.toolbarShadow.alpha = if (binding.recyclerView.canScrollVertically(-1)) 1f else 0f
        }

        binding.deactivateCiboView.setOnClickListener {
            navigate(CiboInformationFragmentDirections.toCiboDeactivate())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a pushed screen hides the tab bar again.
        hideTabBar()
    }

    /**
     * runCatching catches any exception from navigate, for example when the current destination
     * has no matching action, and only logs it through Timber. The screen stays where it is.
     */
    private fun navigate(directions: NavDirections) {
        runCatching { findNavController().navigate(directions) }
            .onFailure { Timber.e(it, "Failed to navigate from CiboInformationFragment") }
    }

    /**
     * One menu row: an icon, a title and a lambda that creates the directions lazily.
     */
    private class Row(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        val directions: () -> NavDirections,
    )

    /**
     * An adapter over a fixed list, with one view type and no diffing.
     */
    private class RowAdapter(
        private val rows: List<Row>,
        private val onClick: (Row) -> Unit,
    ) : RecyclerView.Adapter<RowAdapter.Holder>() {

        class Holder(val binding: ItemMoreMenuBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemMoreMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            holder.binding.icon.setImageResource(row.icon)
            holder.binding.title.setText(row.title)
            // The listener is set again on each bind, so a recycled holder reports the row it
            // currently shows.
            holder.binding.root.setOnClickListener { onClick(row) }
        }
    }
}
