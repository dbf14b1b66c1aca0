/*
 * Keeps a partner list and the chosen template id, which it reads from and writes to the
 * repository. Loading puts a fixed no-selection entry after the repository's partners.
 */
package talnolor

import android.content.Context
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.RMVOnSitePartner
import kotlinx.coroutines.launch

class PartnerSelectionViewModel(
    private val context: Context,
    private val repository: InfoboxProvider
) : BaseViewModel() {

    /**
     * Set once at construction; a null template makes this false, while selectedId still falls
     * back to NO_SELECTION_ID.
     */
    val noSelection: Boolean = repository.template == NO_SELECTION_ID
    var selectedId: String = repository.template ?: NO_SELECTION_ID
        private set
    var partners: List<RMVOnSitePartner> = listOf()
        private set

    suspend fun loadPartners() {
        // A failure in the repository gives an empty list, so the no-selection entry is always
        // present, and it comes last.
        partners = (runCatching { repository.loadPartners() }.getOrNull() ?: listOf()) +
            listOf(
                RMVOnSitePartner(
                    id = NO_SELECTION_ID,
                    name = context.getString(R.string.rmv_on_site_choose_region_overlay_no_selection),
                    icon = ""
                )
            )
    }

    fun selectPartner(selectedPartner: RMVOnSitePartner) {
        scopeOf(this).launch { repository.setTemplate(selectedPartner.id) }
    }

    companion object {
        const val NO_SELECTION_ID = "NO_SELECTION_ID"
    }
}
