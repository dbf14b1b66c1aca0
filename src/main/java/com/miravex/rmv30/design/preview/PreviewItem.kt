/*
 * Plain data holder for preview items, with defaults for every field.
 */
package com.miravex.rmv30.design.preview

data class PreviewItem(
    val id: Int = 0,
    val isSelected: Boolean = false,
    val iconResId: Int? = null,
    val text: String = "only use in preview"
)
