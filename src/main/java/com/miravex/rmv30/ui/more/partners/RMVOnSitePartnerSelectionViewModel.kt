/*
 * Holds the on-site partner choices and keeps the chosen partner id in sync with the repository. A
 * sentinel id stands for "no selection". getPartners returns an empty list until loadPartners has
 * finished. After that, the list always ends with a sentinel entry.
 */
package com.miravex.rmv30.ui.more.partners

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.RMVOnSitePartner
import com.miravex.rmv30.data.repositories.MoreRepository

@SuppressLint("StaticFieldLeak")
class RMVOnSitePartnerSelectionViewModel(
    private val context: Context,
    private val repository: MoreRepository
) : ViewModel() {

    companion object {
        private const val NO_SELECTION_ID = "NO_SELECTION_ID"
    }

    private var partners: List<RMVOnSitePartner> = emptyList()

    fun getPartners(): List<RMVOnSitePartner> = partners

    val isNoSelection: Boolean
        get() = selectedId == NO_SELECTION_ID

    /**
     * Starts from the id stored in the repository and falls back to the sentinel when that is
     * null.
     */
    var selectedId: String = repository.selectedPartnerId ?: NO_SELECTION_ID

        set(value) {
            // The sentinel is stored as null, so the repository only ever holds a real partner id
            // or nothing. The backing field still keeps the sentinel, so isNoSelection stays true.
            repository.selectedPartnerId = (
                when (value) {
                    NO_SELECTION_ID -> null
                    else -> value
                }
            )

            field = value
        }

    suspend fun loadPartners() {
        // Any failure while loading gives an empty list. The sentinel entry is then appended, so
        // after a failed load the list holds only that one entry.
        partners = repository
            .runCatching { loadPartners() }
            .getOrNull()
            .orEmpty()
            .plus(
                RMVOnSitePartner(
                    id = NO_SELECTION_ID,
                    name = context.getString(
                        R.string.rmv_on_site_choose_region_overlay_no_selection
                    ),
                    url = ""
                )
            )
    }

}
