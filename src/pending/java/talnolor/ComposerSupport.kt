package talnolor

internal object ComposerSupport {
    /**
     * Returns the composer it is given, unchanged.
     */
    fun currentComposer(composer: Composer): Composer = composer

    // Stores the value and applies the block only while inserting or when the remembered value differs
    fun updateRemembered(
        c: Composer,
        key: Any?,
        block: Function2<Any?, Any?, Unit?>
    ) {
        // While inserting, the value is always stored. Otherwise the block runs again only when
        // the key differs from the remembered value.
        if (c.inserting || c.rememberedValue() != key) {
            c.updateRememberedValue(key)
            c.apply(key, block)
        }
    }
}
