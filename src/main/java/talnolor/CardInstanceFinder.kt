/*
 * Yields the card at the owner's index if it has the owner's card class, else null.
 */
package talnolor

class CardInstanceFinder< C: Card >(private val owner: CardFragment<C>): (List<Card>) -> C? {
    override fun invoke(cards: List<Card>) =
        cards.getOrNull(owner.cardIndex.value).takeIf {
            owner.cardClass().isInstance(it)
        } as? C
}
