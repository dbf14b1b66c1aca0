/*
 * Provides navigation directions from the ticket holder screen: one action that carries a BahnCard
 * under the key "selection" and two actions without arguments. The arguments Bundle is built anew
 * on each read, and Parcelable is preferred over Serializable.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.os.Bundle
import android.os.Parcelable
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import java.io.Serializable

@Suppress("unused", "FunctionName") abstract class TicketHolderDirections private constructor() {
  data class ToBahnCardSelection(val selection: BahnCard) : NavDirections {
    override val actionId: Int = R.id.to_bahn_card_selection

    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BahnCard::class.java)) {
          result.putParcelable("selection", this.selection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BahnCard::class.java)) {
          result.putSerializable("selection", this.selection as Serializable)
        } else {
          // Thrown when BahnCard implements neither Parcelable nor Serializable. In that case
          // every navigation through toBahnCardSelection would fail.
          throw UnsupportedOperationException(BahnCard::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toBahnCardSelection(selection: BahnCard): NavDirections = ToBahnCardSelection(selection)

    /**
     * ActionOnlyNavDirections carries only the action id, with an empty argument Bundle.
     */
    fun toTicketHolder(): NavDirections = ActionOnlyNavDirections(R.id.to_ticket_holder)

    fun toAddTicketHolder(): NavDirections = ActionOnlyNavDirections(R.id.to_add_ticket_holder)
  }
}
