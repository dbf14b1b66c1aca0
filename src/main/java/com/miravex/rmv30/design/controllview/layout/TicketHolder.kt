/*
 * Renders a ticket-holder block as a vertical column: the holder's name and the ticket's terms,
 * each full width in the same copy style and subline color, separated by a half-grid gap. Fellow
 * travelers add a wider two-grid gap, a label marked as a heading and the names inside a merged
 * column; with an empty list that whole section is left out. Typography and colors are read from
 * composition locals, so the enclosing theme decides them, as RmvTheme does in the preview.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.legacy.design.R

@Composable
fun TicketHolder(
  modifier: Modifier = Modifier,
  holderName: String,
  controlMediumTerms: String,
  flowTravelersHeadlineText: String = stringResource(id = R.string.controlview_label_fellow_travellers),
  fellowTravelers: List<String> = emptyList(),
) {

  // Read once per composition and shared by every Text below, so all lines use one style and
  // color.
  val typography = LocalTypography.current
  val scheme = LocalColorSystem.current

  Column(
    modifier = modifier
  ) {
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .semantics(mergeDescendants = false) {
          // The description equals the visible text, and mergeDescendants = false keeps this line
          // as its own accessibility node.
          contentDescription = holderName
        },
      text = holderName,
      style = typography.RMV_Copy1Reg18Px,
      color = scheme.text.subline
    )

    Spacer(modifier = Modifier.height(Grid.HALF))

    Text(
      modifier = Modifier
        .fillMaxWidth()
        .semantics(mergeDescendants = false) {
          contentDescription = controlMediumTerms
        },
      text = controlMediumTerms,
      style = typography.RMV_Copy1Reg18Px,
      color = scheme.text.subline
    )

    // Guards the gap, the label and the list together, so an empty list leaves no stray spacing
    // below the terms.
    if (fellowTravelers.isNotEmpty()) {
      Spacer(modifier = Modifier.height(Grid.TWO))

      Text(
        modifier = Modifier
          .fillMaxWidth()
          .semantics(mergeDescendants = false) {
            // Marks the label as a heading, letting screen readers jump straight to the
            // fellow-traveler section.
            heading()
          },
        text = flowTravelersHeadlineText,
        style = typography.RMV_Copy1Reg18Px,
        color = scheme.text.subline
      )

      Spacer(modifier = Modifier.height(Grid.HALF))

      // Merged so the list of fellow travelers is read as one node
      Column(
        modifier = Modifier
          .semantics(mergeDescendants = true) {}
      ) {
        fellowTravelers.forEach { fellowTraveler ->
          Text(
            modifier = Modifier.clearAndSetSemantics {
              contentDescription = fellowTraveler
            },
            text = fellowTraveler,
            style = typography.RMV_Copy1Reg18Px,
            color = scheme.text.subline
          )
        }
      }
    }
  }

}

@ThemePreviews
@Composable
private fun PreviewTicketHolder() {
  RmvTheme(false) {
    // Three fellow travelers are passed so the optional section renders with the default headline
    // from string resources.
    TicketHolder(
      holderName = "Ticket-Inhaber*in",
      controlMediumTerms = "Mit Ihrem Ticket dürfen Sie Ihre Reiseverbindung in allen." +
        "Verkehrsmitteln der 1. Klasse uneingeschränkt nutzen.",
      fellowTravelers = listOf("Max Mustermann", "Maria Mustermann", "Peter Mustermann")
    )
  }
}
