/*
 * Moves the owner's pager, when present, to the given page without animation unless it already
 * shows that page.
 */
package talnolor

class PagerPageSetter(private val owner: ConnectionOverviewMapFragment) : Function1<Int?, Unit> {
    override fun invoke(page: Int?) {
        val pager = owner.pager
        if (pager != null) {
            val pagerPage = pager.currentItem
            if (pagerPage != page) pager.setCurrentItem(page!!, false)
        }
    }
}
