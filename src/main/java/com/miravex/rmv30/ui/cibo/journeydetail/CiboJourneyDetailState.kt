/*
 * Holds the three states of the journey detail screen: loaded with a CiboBunchDTO, loading, or
 * failed with a message.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import com.miravex.rmv30.data.models.cibo.CiboBunchDTO

sealed interface CiboJourneyDetailState {
  data class Success(val journeyDetail: CiboBunchDTO) : CiboJourneyDetailState
  data object Loading : CiboJourneyDetailState
  data class Error(val message: String) : CiboJourneyDetailState
}
