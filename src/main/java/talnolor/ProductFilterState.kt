package talnolor

/**
 * What a product filter sheet ([ProductFilterSettings]) reads the selected products from, as a
 * product bit set ([TalnolorHimProductSetProvider] for the message filter).
 */
abstract class ProductFilterState {
    abstract fun getProductSet(): Int
}
