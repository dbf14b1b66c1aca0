/*
 * Gives a RecyclerView a LinearLayoutManager, vertical and not reversed by default, and returns
 * the same view so calls can chain.
 */
package com.miravex.rmv30.common.android.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.defaultLayout(
    @RecyclerView.Orientation orientation: Int = LinearLayoutManager.VERTICAL,
    reverseLayout: Boolean = false,
): RecyclerView = apply {
    layoutManager = LinearLayoutManager(context, orientation, reverseLayout)
}
