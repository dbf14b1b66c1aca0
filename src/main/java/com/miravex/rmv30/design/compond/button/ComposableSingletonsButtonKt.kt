/*
 * Builds a single composable lambda that lays out a scrollable column showing the design system's
 * buttons: primary, secondary white and blue, an icon-only button and tertiary buttons, some with
 * leading or trailing drawables. Every click handler is a remembered lambda keyed on the current
 * context and shows the same toast.
 */
package com.miravex.rmv30.design.compond.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.modifer.showSizeInDp
import com.miravex.rmv30.design.toast.showToast
import com.miravex.rmv30.resources.R

@Suppress("ktlint:standard:enum-entry-name-case", "ktlint:standard:function-naming")
internal object ComposableSingletonsButtonKt {
  /** Scrollable showcase of the button variants; every click shows a toast. */
  val `lambda$2032898355`: @Composable () -> Unit = @Composable {
    // Padding comes after verticalScroll, so it belongs to the scrolled content rather than
    // staying fixed around the viewport.
    Column(
      modifier = Modifier
          .verticalScroll(rememberScrollState())
          .fillMaxSize()
          .padding(Grid.TWO),
      verticalArrangement = Arrangement.spacedBy(Grid.TWO),
    ) {
      // Read once and used as the remember key, so the click lambdas are rebuilt only when the
      // context changes and never keep an old one.
      val context = LocalContext.current
      // The text-based RmvPrimaryButton is followed by the config-based RmvButton with
      // RmvButtonConfig.Primary, so both entry points appear side by side.
      RmvPrimaryButton(
        text = "Primary",
        onClick = remember(context) { { context.showToast("clicked") } },
        modifier = Modifier.fillMaxWidth(),
        leadingIconId = android.R.drawable.ic_secure,
      )
      RmvButton(
        config = RmvButtonConfig.Primary("Primary"),
        onClick = remember(context) { { context.showToast("clicked") } },
        modifier = Modifier.fillMaxWidth(),
      )
      Spacer(Modifier.height(Grid.TWO))
      // The icon-only button sits in a Row without fillMaxWidth, so it is shown at its own size.
      Row(
        horizontalArrangement = Arrangement.spacedBy(Grid.TWO),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        RmvButton(
          config = RmvButtonConfig.Secondary.White.Icon(R.drawable.ic_icon_24_trash),
          onClick = remember(context) { { context.showToast("clicked") } },
          modifier = Modifier
              .showSizeInDp(alignment = Alignment.Bottom),
        )
      }
      RmvButton(
        config = RmvButtonConfig.Secondary.White.Standard("Secondary.White.Standard"),
        onClick = remember(context) { { context.showToast("clicked") } },
        modifier = Modifier.fillMaxWidth(),
      )
      RmvButton(
        config = RmvButtonConfig.Secondary.Blue("Secondary.Blue"),
        onClick = remember(context) { { context.showToast("clicked") } },
        modifier = Modifier.fillMaxWidth(),
      )

      // Same Blue config as above, now with a leading icon only.
      RmvButton(
        config = RmvButtonConfig.Secondary.Blue("Secondary.Blue"),
        onClick = remember(context) { { context.showToast("clicked") } },
        modifier = Modifier.fillMaxWidth(),
        leadingIconId = R.drawable.ic_24_info,
      )

      // Adds a trailing icon, so the three Blue buttons show zero, one and two icons.
      RmvButton(
        config = RmvButtonConfig.Secondary.Blue("Secondary.Blue"),
        onClick = remember(context) { { context.showToast("clicked") } },
        modifier = Modifier.fillMaxWidth(),
        leadingIconId = R.drawable.ic_24_info,
        trailingIconId = R.drawable.ic_24_info,
      )

      // Adds Grid.TWO on top of the column's own Grid.TWO spacing to set the tertiary group apart.
      Spacer(Modifier.height(Grid.TWO))

      RmvTertiaryButton(
        text = "Tertiary not impl.",
        onClick = remember(context) { { context.showToast("clicked") } },
        modifier = Modifier.fillMaxWidth(),
        leadingIconId = android.R.drawable.ic_secure,
      )
      // Same tertiary button without a leading icon, for comparison with the one above.
      RmvTertiaryButton(
        text = "Tertiary not impl.",
        onClick = remember(context) { { context.showToast("clicked") } },
        modifier = Modifier.fillMaxWidth(),
      )
    }
  }
}
