/*
 * Presents a PartialSearchResult as SearchResultData. Every property is a getter that reads the
 * wrapped result on each access, so values follow that object instead of being captured when the
 * wrapper is built.
 */
package talnolor

import de.talnolor.hci.model.HCISOTContext
import de.talnolor.hci.model.PartialSearchResult

class ResultWrapper(val partialSearchResult: PartialSearchResult) : SearchResultData {
    override val ticketInfo: HCISOTContext get() = partialSearchResult.ticketInfo
    override val commonInfo get() = partialSearchResult.commonInfo
    override val overview get() = partialSearchResult.overview
    override val remarks get() = partialSearchResult.remarks
    override val sections get() = partialSearchResult.sections
    override val items get() = partialSearchResult.items

    override val requestId get() = partialSearchResult.requestId
    override val title get() = partialSearchResult.title
    override val subtitle get() = partialSearchResult.subtitle
    override val footnote get() = partialSearchResult.footnote
}
