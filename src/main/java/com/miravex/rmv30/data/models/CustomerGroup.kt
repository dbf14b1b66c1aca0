/*
 * Lists customer groups, each resolving its localized title through a Context because only the
 * string resource ID is stored.
 */
package com.miravex.rmv30.data.models

import android.content.Context
import androidx.annotation.StringRes
import com.miravex.rmv30.R

enum class CustomerGroup(@StringRes private val titleResId: Int) {
  ADULTS(R.string.customer_group_adult),
  CHILDREN(R.string.customer_group_child),
  EVERYONE(R.string.customer_group_everyone);

  fun toString(context: Context): String = context.getString(titleResId)
}
