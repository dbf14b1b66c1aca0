package talnolor

/** Told when the products chosen in a product filter change; [products] is the bit mask of the chosen products. */
fun interface FilterSelectionListener {
    fun onSelectionChanged(products: Int)
}
