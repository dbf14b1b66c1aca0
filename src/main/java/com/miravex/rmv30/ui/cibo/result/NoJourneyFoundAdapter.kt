/*
 * Shows a fixed "no ride found" row. The default list holds a single Unit, so the adapter reports
 * one item, and the inflated layout needs no per-row binding.
 */
package com.miravex.rmv30.ui.cibo.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.legacy.design.databinding.ItemCiboJourneyNoRideFoundBinding

/**
 * Passing a longer list of Unit repeats the same static row once per element, and an empty list
 * shows nothing.
 */
class NoJourneyFoundAdapter(private val noJourneyList: List<Unit> = listOf(Unit)) : RecyclerView.Adapter<NoJourneyFoundAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = ItemCiboJourneyNoRideFoundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return noJourneyList.size
  }

  /**
   * Left empty because the layout carries no data that changes per position.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
  }

  class ViewHolder(binding: ItemCiboJourneyNoRideFoundBinding) : RecyclerView.ViewHolder(binding.root)
}
